/*
 * Wraps the fragment_webview layout: a LinearLayout root with a single DWebView child, exposed as
 * fWebview. inflate creates the tree and hands it to bind, which does the single lookup and builds
 * the binding. Holding an instance therefore guarantees the web view was found.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;
import com.cyrevo.dsbridge.DWebView;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as DWebView because the lookup result is assigned to that type. If the view under
   * f_webview is of another class, bind fails with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  public final DWebView fWebview;

  private FragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull DWebView fWebview) {
    this.rootView = rootView;
    this.fWebview = fWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance passed to the constructor; the narrower return type
    // lets callers skip a cast from View.
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.f_webview;
      DWebView fWebview = ViewBindings.findChildViewById(rootView, id);
      if (fWebview == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((LinearLayout) rootView, fWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the full resource name, e.g. "Missing
    // required view with ID: com.dorvitro.jzt:id/f_webview".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
