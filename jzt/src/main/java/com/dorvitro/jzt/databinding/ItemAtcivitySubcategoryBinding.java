/*
 * Holds direct references to the three child views of one inflated layout so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass it to bind, which
 * checks every required child in order and only then calls the private constructor. bind may also
 * be called on its own with a view inflated elsewhere. The references are final and set once.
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

import com.dorvitro.jzt.R;

public final class ItemAtcivitySubcategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LiSeedSelection;

  @NonNull
  public final ImageView imSelection;

  @NonNull
  public final TextView name;

  private ItemAtcivitySubcategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LiSeedSelection, @NonNull ImageView imSelection,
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
  public static ItemAtcivitySubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtcivitySubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here, with attach set to false, so that it supplies layout parameters;
    // adding the view happens only in the step below. A true flag with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.item_atcivity_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtcivitySubcategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.Li_Seed_selection;
      LinearLayout LiSeedSelection = ViewBindings.findChildViewById(rootView, id);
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

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, even after all three children were found.
      return new ItemAtcivitySubcategoryBinding((LinearLayout) rootView, LiSeedSelection,
          imSelection, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
