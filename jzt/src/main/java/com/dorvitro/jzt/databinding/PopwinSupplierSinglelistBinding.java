/*
 * Binds the popwin_supplier_singlelist layout, a LinearLayout root with one list view, to the
 * field popwinSupplierListSingle. It takes the same route as its sibling bindings: inflate creates
 * the view tree, and bind checks for the list view and wraps the root.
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

public final class PopwinSupplierSinglelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView popwinSupplierListSingle;

  private PopwinSupplierSinglelistBinding(@NonNull LinearLayout rootView,
      @NonNull ListView popwinSupplierListSingle) {
    this.rootView = rootView;
    this.popwinSupplierListSingle = popwinSupplierListSingle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwinSupplierSinglelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwinSupplierSinglelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but attached only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.popwin_supplier_singlelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwinSupplierSinglelistBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.popwin_supplier_list_single;
      // Only views beneath rootView are searched; a root that is not a ViewGroup yields null and
      // so reaches the error below.
      ListView popwinSupplierListSingle = ViewBindings.findChildViewById(rootView, id);
      if (popwinSupplierListSingle == null) {
        break missingId;
      }

      // After the one lookup succeeds, the root is cast to LinearLayout, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new PopwinSupplierSinglelistBinding((LinearLayout) rootView,
          popwinSupplierListSingle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
