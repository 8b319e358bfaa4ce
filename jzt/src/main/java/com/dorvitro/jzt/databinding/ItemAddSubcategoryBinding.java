/*
 * Binds the item_add_subcategory layout, a LinearLayout root containing a CustomLayout under
 * Li_map_organ_caidans and a TextView under Li_map_organ_caidans_test. bind resolves the two
 * children in that order and constructs the binding only when both exist. inflate creates the tree
 * and delegates to bind. All fields are final and set once by the private constructor.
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

import com.quanodor.ui.CustomLayout;
import com.dorvitro.jzt.R;

public final class ItemAddSubcategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CustomLayout, so the view with this ID must be that class or a subclass. Otherwise
   * the assignment in bind throws ClassCastException before its null check runs.
   */
  @NonNull
  public final CustomLayout LiMapOrganCaidans;

  @NonNull
  public final TextView LiMapOrganCaidansTest;

  private ItemAddSubcategoryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLayout LiMapOrganCaidans, @NonNull TextView LiMapOrganCaidansTest) {
    this.rootView = rootView;
    this.LiMapOrganCaidans = LiMapOrganCaidans;
    this.LiMapOrganCaidansTest = LiMapOrganCaidansTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddSubcategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.Li_map_organ_caidans;
      CustomLayout LiMapOrganCaidans = ViewBindings.findChildViewById(rootView, id);
      if (LiMapOrganCaidans == null) {
        break missingId;
      }

      id = R.id.Li_map_organ_caidans_test;
      TextView LiMapOrganCaidansTest = ViewBindings.findChildViewById(rootView, id);
      if (LiMapOrganCaidansTest == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root cast requires rootView to be a
      // LinearLayout.
      return new ItemAddSubcategoryBinding((LinearLayout) rootView, LiMapOrganCaidans,
          LiMapOrganCaidansTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
