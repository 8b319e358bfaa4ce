/*
 * Binds the item_atcivity_dropdown layout, a LinearLayout root with a LinearLayout under
 * Li_Seed_selection and a TextView under name. bind finds both children and returns an immutable
 * binding, or throws NullPointerException when one is absent. inflate creates the views and then
 * calls bind.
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

public final class ItemAtcivityDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * In this layout the Li_Seed_selection view is a LinearLayout, while
   * ItemAtcivityDropdownNewBinding expects a RelativeLayout under the same ID. Each binding must
   * be used only with its own layout, or the lookup fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout LiSeedSelection;

  @NonNull
  public final TextView name;

  private ItemAtcivityDropdownBinding(@NonNull LinearLayout rootView,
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
  public static ItemAtcivityDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtcivityDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_atcivity_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtcivityDropdownBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.Li_Seed_selection;
      LinearLayout LiSeedSelection = ViewBindings.findChildViewById(rootView, id);
      if (LiSeedSelection == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemAtcivityDropdownBinding((LinearLayout) rootView, LiSeedSelection, name);
    }
    // Runs only when a break has left the labeled block; getResourceName turns the numeric id into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
