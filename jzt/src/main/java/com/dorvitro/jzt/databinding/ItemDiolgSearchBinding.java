/*
 * Binds a layout with a LinearLayout container, a TextView and a plain View under a LinearLayout
 * root, and exposes them as final fields. inflate creates the tree and hands it to bind. bind
 * finds the three children in order and builds the instance through the private constructor only
 * if none is missing.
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

public final class ItemDiolgSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LiClick;

  @NonNull
  public final TextView nameS;

  /**
   * This field is typed as View, so any widget class under view_line_clear satisfies the lookup.
   * Callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewLineClear;

  private ItemDiolgSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LiClick,
      @NonNull TextView nameS, @NonNull View viewLineClear) {
    this.rootView = rootView;
    this.LiClick = LiClick;
    this.nameS = nameS;
    this.viewLineClear = viewLineClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiolgSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiolgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attachment is handled separately, so the
    // same bind path runs whether or not the view is added.
    View root = inflater.inflate(R.layout.item_diolg_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiolgSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.Li_click;
      LinearLayout LiClick = ViewBindings.findChildViewById(rootView, id);
      if (LiClick == null) {
        break missingId;
      }

      id = R.id.name_s;
      TextView nameS = ViewBindings.findChildViewById(rootView, id);
      if (nameS == null) {
        break missingId;
      }

      id = R.id.view_line_clear;
      View viewLineClear = ViewBindings.findChildViewById(rootView, id);
      if (viewLineClear == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout. Otherwise
      // ClassCastException follows, even when every child was found.
      return new ItemDiolgSearchBinding((LinearLayout) rootView, LiClick, nameS, viewLineClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
