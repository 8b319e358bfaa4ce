/*
 * Binds the item_add_trace layout: a LinearLayout root containing seven named children, namely an
 * ImageView, a CustomLayout, a nested LinearLayout, three TextViews and a ScaleRatingBar. bind
 * searches for the seven IDs in a fixed order and hands them to the private constructor only when
 * every one is found. Each public field is therefore non-null on a returned instance. inflate
 * creates the view tree from the layout, optionally adds the root to a parent, and then runs the
 * same bind step.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanodor.ui.CustomLayout;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.view.MRatingBar.ScaleRatingBar;

public final class ItemAddTraceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImClosure;

  @NonNull
  public final CustomLayout LiMapCategory;

  @NonNull
  public final LinearLayout LiPopupwindowsNew;

  @NonNull
  public final TextView mapAddress;

  @NonNull
  public final TextView mapName;

  @NonNull
  public final ScaleRatingBar scaleRatingBar;

  @NonNull
  public final TextView xiangxi;

  /**
   * Parameter order mirrors the order of lookups in bind. mapAddress, mapName and xiangxi are all
   * TextViews, so reordering those arguments would compile but bind the wrong views.
   */
  private ItemAddTraceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImClosure,
      @NonNull CustomLayout LiMapCategory, @NonNull LinearLayout LiPopupwindowsNew,
      @NonNull TextView mapAddress, @NonNull TextView mapName,
      @NonNull ScaleRatingBar scaleRatingBar, @NonNull TextView xiangxi) {
    this.rootView = rootView;
    this.ImClosure = ImClosure;
    this.LiMapCategory = LiMapCategory;
    this.LiPopupwindowsNew = LiPopupwindowsNew;
    this.mapAddress = mapAddress;
    this.mapName = mapName;
    this.scaleRatingBar = scaleRatingBar;
    this.xiangxi = xiangxi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddTraceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is attached only through addView
    // below, so the method returns the inflated root, never the parent.
    View root = inflater.inflate(R.layout.item_add_trace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddTraceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out with id naming that view. With seven lookups, a root lacking
    // both map_name and xiangxi is reported as missing map_name, the earlier of the two.
    missingId: {
      id = R.id.Im_closure;
      ImageView ImClosure = ViewBindings.findChildViewById(rootView, id);
      if (ImClosure == null) {
        break missingId;
      }

      id = R.id.Li_map_category;
      CustomLayout LiMapCategory = ViewBindings.findChildViewById(rootView, id);
      if (LiMapCategory == null) {
        break missingId;
      }

      id = R.id.Li_popupwindows_new;
      LinearLayout LiPopupwindowsNew = ViewBindings.findChildViewById(rootView, id);
      if (LiPopupwindowsNew == null) {
        break missingId;
      }

      id = R.id.map_address;
      TextView mapAddress = ViewBindings.findChildViewById(rootView, id);
      if (mapAddress == null) {
        break missingId;
      }

      id = R.id.map_name;
      TextView mapName = ViewBindings.findChildViewById(rootView, id);
      if (mapName == null) {
        break missingId;
      }

      id = R.id.scaleRatingBar;
      ScaleRatingBar scaleRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (scaleRatingBar == null) {
        break missingId;
      }

      id = R.id.xiangxi;
      TextView xiangxi = ViewBindings.findChildViewById(rootView, id);
      if (xiangxi == null) {
        break missingId;
      }

      // Building the binding only after all seven checks ensures that no partially filled instance
      // can exist.
      return new ItemAddTraceBinding((LinearLayout) rootView, ImClosure, LiMapCategory,
          LiPopupwindowsNew, mapAddress, mapName, scaleRatingBar, xiangxi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
