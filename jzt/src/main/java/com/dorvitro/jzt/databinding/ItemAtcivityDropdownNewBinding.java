/*
 * Binds the item_atcivity_dropdown_new layout: a LinearLayout root holding a RelativeLayout under
 * Li_Seed_selection, an ImageView under im_selection and a TextView under name. bind looks the
 * three up in that order and creates the binding only when all are present, so callers never see a
 * null field. inflate inflates the layout and routes through bind. Compared with
 * ItemAtcivityDropdownBinding, it adds imSelection and uses a RelativeLayout for LiSeedSelection.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class ItemAtcivityDropdownNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout LiSeedSelection;

  @NonNull
  public final ImageView imSelection;

  @NonNull
  public final TextView name;

  private ItemAtcivityDropdownNewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout LiSeedSelection, @NonNull ImageView imSelection,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.LiSeedSelection = LiSeedSelection;
    this.imSelection = imSelection;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAtcivityDropdownNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without a container's layout params; use the three-argument
    // overload when the parent's layout params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtcivityDropdownNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_atcivity_dropdown_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtcivityDropdownNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.Li_Seed_selection;
      // The target type is inferred from the variable, so a view of a different class under
      // Li_Seed_selection throws ClassCastException here instead of reaching the null check.
      RelativeLayout LiSeedSelection = ViewBindings.findChildViewById(rootView, id);
      if (LiSeedSelection == null) {
        break missingId;
      }

      id = R.id.im_selection;
      ImageView imSelection = ViewBindings.findChildViewById(rootView, id);
      if (imSelection == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, the root type of this layout; the child views were all
      // found inside it before this point.
      return new ItemAtcivityDropdownNewBinding((LinearLayout) rootView, LiSeedSelection, imSelection,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
