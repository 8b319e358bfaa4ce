/*
 * Binds a layout whose LinearLayout root holds a CustomLayout and a TextView, and exposes both as
 * final public fields. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor. So an instance exists only once both children were found.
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

public final class ItemAtcivitySubcategoryItemTowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomLayout LiMapCategorys;

  @NonNull
  public final TextView LiMapOrganCaidansTest;

  private ItemAtcivitySubcategoryItemTowBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLayout LiMapCategorys, @NonNull TextView LiMapOrganCaidansTest) {
    this.rootView = rootView;
    this.LiMapCategorys = LiMapCategorys;
    this.LiMapOrganCaidansTest = LiMapOrganCaidansTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAtcivitySubcategoryItemTowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtcivitySubcategoryItemTowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attachment happens in the next step, and only
    // when asked for; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_atcivity_subcategory_item_tow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtcivitySubcategoryItemTowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.Li_map_categorys;
      // The layout must declare CustomLayout, or a subclass of it, under this id. Otherwise the
      // assignment fails with ClassCastException rather than taking the null branch.
      CustomLayout LiMapCategorys = ViewBindings.findChildViewById(rootView, id);
      if (LiMapCategorys == null) {
        break missingId;
      }

      id = R.id.Li_map_organ_caidans_test;
      TextView LiMapOrganCaidansTest = ViewBindings.findChildViewById(rootView, id);
      if (LiMapOrganCaidansTest == null) {
        break missingId;
      }

      return new ItemAtcivitySubcategoryItemTowBinding((LinearLayout) rootView, LiMapCategorys,
          LiMapOrganCaidansTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
