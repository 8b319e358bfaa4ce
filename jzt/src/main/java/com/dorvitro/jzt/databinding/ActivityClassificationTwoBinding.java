/*
 * Binds four child views of the activity_classification_two layout, two ListViews, a LinearLayout
 * and an ImageView, to public final fields of one immutable object rooted at a LinearLayout. Both
 * inflate overloads end in bind, which can also be used on its own for a tree that is already
 * inflated. Construction happens only after all four lookups succeed.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class ActivityClassificationTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ListClassification;

  @NonNull
  public final ListView ListClassificationNew;

  @NonNull
  public final LinearLayout LlAddProducts;

  @NonNull
  public final ImageView ivSearchBack;

  /**
   * Kept private, so instances only come from bind, with views that have been checked as non-null.
   */
  private ActivityClassificationTwoBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListClassification, @NonNull ListView ListClassificationNew,
      @NonNull LinearLayout LlAddProducts, @NonNull ImageView ivSearchBack) {
    this.rootView = rootView;
    this.ListClassification = ListClassification;
    this.ListClassificationNew = ListClassificationNew;
    this.LlAddProducts = LlAddProducts;
    this.ivSearchBack = ivSearchBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassificationTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassificationTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Attaching separately afterwards keeps root
    // pointing at the layout's own root view.
    View root = inflater.inflate(R.layout.activity_classification_two, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassificationTwoBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Control leaves this block either through the return or through a break, with id set to the
    // id of the failing lookup.
    missingId: {
      id = R.id.List_Classification;
      ListView ListClassification = ViewBindings.findChildViewById(rootView, id);
      if (ListClassification == null) {
        break missingId;
      }

      id = R.id.List_Classification_new;
      ListView ListClassificationNew = ViewBindings.findChildViewById(rootView, id);
      if (ListClassificationNew == null) {
        break missingId;
      }

      id = R.id.Ll_add_products;
      LinearLayout LlAddProducts = ViewBindings.findChildViewById(rootView, id);
      if (LlAddProducts == null) {
        break missingId;
      }

      id = R.id.iv_search_back;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      return new ActivityClassificationTwoBinding((LinearLayout) rootView, ListClassification,
          ListClassificationNew, LlAddProducts, ivSearchBack);
    }
    // If only List_Classification_new is missing, the break after its lookup leaves id at
    // R.id.List_Classification_new, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
