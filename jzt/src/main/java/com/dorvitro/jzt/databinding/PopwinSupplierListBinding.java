/*
 * Wraps the popwin_supplier_list layout, a LinearLayout root holding two list views, exposed as
 * popwinSupplierListLv and popwinSupplierListLvs. Both inflate overloads end in bind, so a root
 * obtained elsewhere is checked the same way as a freshly inflated one.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class PopwinSupplierListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView popwinSupplierListLv;

  @NonNull
  public final ListView popwinSupplierListLvs;

  private PopwinSupplierListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView popwinSupplierListLv, @NonNull ListView popwinSupplierListLvs) {
    this.rootView = rootView;
    this.popwinSupplierListLv = popwinSupplierListLv;
    this.popwinSupplierListLvs = popwinSupplierListLvs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwinSupplierListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwinSupplierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be built; the root joins the parent through
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.popwin_supplier_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwinSupplierListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The lv id is checked before the lvs id, so if both are absent only the lv id is named,
      // because the first break skips the second lookup.
      id = R.id.popwin_supplier_list_lv;
      ListView popwinSupplierListLv = ViewBindings.findChildViewById(rootView, id);
      if (popwinSupplierListLv == null) {
        break missingId;
      }

      id = R.id.popwin_supplier_list_lvs;
      ListView popwinSupplierListLvs = ViewBindings.findChildViewById(rootView, id);
      if (popwinSupplierListLvs == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after both
      // lookups have passed.
      return new PopwinSupplierListBinding((LinearLayout) rootView, popwinSupplierListLv,
          popwinSupplierListLvs);
    }
    // getResourceName turns the int id back into its full name in package:type/entry form, and
    // that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
