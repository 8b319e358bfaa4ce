/*
 * Binds a layout with seven children: an ImageView, a LinearLayout, a CustomLayout, three
 * TextViews and a ScaleRatingBar. inflate builds the tree and calls bind, which walks the ids in a
 * fixed order and stops at the first one that is missing. Only when all seven are present does
 * bind cast the root and call the private constructor. Every field is final, so binding another
 * view means calling bind again.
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

public final class ItemAtcivitySuperviseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImLogo;

  @NonNull
  public final LinearLayout LiListItemClick;

  @NonNull
  public final CustomLayout LiMapCategory;

  @NonNull
  public final TextView TvDistance;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pingfen;

  @NonNull
  public final ScaleRatingBar scaleRatingBar;

  /**
   * Parameter order here must match the argument order in bind's return statement. TvDistance,
   * name and pingfen share the TextView type, so swapping two of them would still compile and
   * point the fields at the wrong views.
   */
  private ItemAtcivitySuperviseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImLogo,
      @NonNull LinearLayout LiListItemClick, @NonNull CustomLayout LiMapCategory,
      @NonNull TextView TvDistance, @NonNull TextView name, @NonNull TextView pingfen,
      @NonNull ScaleRatingBar scaleRatingBar) {
    this.rootView = rootView;
    this.ImLogo = ImLogo;
    this.LiListItemClick = LiListItemClick;
    this.LiMapCategory = LiMapCategory;
    this.TvDistance = TvDistance;
    this.name = name;
    this.pingfen = pingfen;
    this.scaleRatingBar = scaleRatingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAtcivitySuperviseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtcivitySuperviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_atcivity_supervise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtcivitySuperviseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.Im_logo;
      ImageView ImLogo = ViewBindings.findChildViewById(rootView, id);
      if (ImLogo == null) {
        break missingId;
      }

      id = R.id.Li_list_item_click;
      LinearLayout LiListItemClick = ViewBindings.findChildViewById(rootView, id);
      if (LiListItemClick == null) {
        break missingId;
      }

      id = R.id.Li_map_category;
      CustomLayout LiMapCategory = ViewBindings.findChildViewById(rootView, id);
      if (LiMapCategory == null) {
        break missingId;
      }

      // Lookups run one after another. If Tv_distance is missing, the first three views were found
      // and id holds R.id.Tv_distance when the block is left; name, pingfen and scaleRatingBar are
      // then never looked up.
      id = R.id.Tv_distance;
      TextView TvDistance = ViewBindings.findChildViewById(rootView, id);
      if (TvDistance == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pingfen;
      TextView pingfen = ViewBindings.findChildViewById(rootView, id);
      if (pingfen == null) {
        break missingId;
      }

      id = R.id.scaleRatingBar;
      ScaleRatingBar scaleRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (scaleRatingBar == null) {
        break missingId;
      }

      return new ItemAtcivitySuperviseBinding((LinearLayout) rootView, ImLogo, LiListItemClick,
          LiMapCategory, TvDistance, name, pingfen, scaleRatingBar);
    }
    // This line is reached only through a break, so id always holds the last id tried.
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
