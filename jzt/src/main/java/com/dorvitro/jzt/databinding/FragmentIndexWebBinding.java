/*
 * Binds the fragment_index_web layout: a LinearLayout root containing a LinearLayout, layoutWeb,
 * and a SmartRefreshLayout, smartlayout. inflate creates the views and hands the root to bind.
 * bind looks up the two children in turn and either builds the binding or throws with the resource
 * name of the first one missing. The three references are final, and all of them are non-null in
 * any returned instance.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentIndexWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutWeb;

  @NonNull
  public final SmartRefreshLayout smartlayout;

  private FragmentIndexWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutWeb,
      @NonNull SmartRefreshLayout smartlayout) {
    this.rootView = rootView;
    this.layoutWeb = layoutWeb;
    this.smartlayout = smartlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent only to build layout params and is never asked to attach. The
   * root is added by hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentIndexWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_index_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexWebBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // layout_web is checked before smartlayout, so when both are absent the error names
    // layout_web.
    missingId: {
      id = R.id.layout_web;
      LinearLayout layoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeb == null) {
        break missingId;
      }

      id = R.id.smartlayout;
      SmartRefreshLayout smartlayout = ViewBindings.findChildViewById(rootView, id);
      if (smartlayout == null) {
        break missingId;
      }

      // Reached only when both children exist. The cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentIndexWebBinding((LinearLayout) rootView, layoutWeb, smartlayout);
    }
    // Runs only after a break; the resource name of the id left in id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
