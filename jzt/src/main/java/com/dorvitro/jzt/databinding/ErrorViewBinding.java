/*
 * Binds the error_view layout, a LinearLayout root with a single TextView, btnErrorFresh. Because
 * there is only one child, bind checks that view directly instead of using a labelled block. It
 * throws NullPointerException with the view's resource name when the view is absent, so a returned
 * binding always holds a non-null btnErrorFresh.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnErrorFresh;

  private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnErrorFresh) {
    this.rootView = rootView;
    this.btnErrorFresh = btnErrorFresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params for the root. The root is attached by hand when
   * attachToParent is true, which throws at addView if parent is null.
   */
  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // Searches the views below rootView, not rootView itself, so the root carrying this id would
    // not count.
    TextView btnErrorFresh = ViewBindings.findChildViewById(rootView, R.id.btn_error_fresh);
    if (btnErrorFresh == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.btn_error_fresh);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout's root is a LinearLayout; any other type throws
    // ClassCastException here.
    return new ErrorViewBinding((LinearLayout) rootView, btnErrorFresh);
  }
}
