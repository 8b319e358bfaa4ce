/*
 * Binds a layout with two child views: inflate creates the tree, bind looks up the children, and
 * the private constructor stores them in final fields. The one-argument inflate passes a null
 * parent, so the root gets no layout parameters from a parent when it is inflated. Instances hold
 * nothing beyond the root and the two child references.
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

public final class ItemAtcivitySubcategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LiSeedSelection;

  @NonNull
  public final TextView name;

  private ItemAtcivitySubcategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LiSeedSelection, @NonNull TextView name) {
    this.rootView = rootView;
    this.LiSeedSelection = LiSeedSelection;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAtcivitySubcategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtcivitySubcategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_atcivity_subcategory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtcivitySubcategoryItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.Li_Seed_selection;
      // Each lookup result is assigned to a typed local. If the view with this id is not a
      // LinearLayout, the implicit cast throws ClassCastException instead of returning null.
      LinearLayout LiSeedSelection = ViewBindings.findChildViewById(rootView, id);
      if (LiSeedSelection == null) {
        break missingId;
      }

      // Example: if Li_Seed_selection exists but name does not, id holds R.id.name when the block
      // is left, so the exception message names that view.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemAtcivitySubcategoryItemBinding((LinearLayout) rootView, LiSeedSelection, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
