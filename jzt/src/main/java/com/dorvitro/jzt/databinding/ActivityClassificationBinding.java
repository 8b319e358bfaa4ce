/*
 * Binds the three child views of the activity_classification layout, a CustomLayout, a ListView
 * and an ImageView, to public final fields under a LinearLayout root. inflate creates the tree and
 * delegates to bind, which throws a NullPointerException naming the first view it cannot find.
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

import com.quanodor.ui.CustomLayout;
import com.dorvitro.jzt.R;

public final class ActivityClassificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomLayout LiMapCategory;

  @NonNull
  public final ListView ListClassification;

  @NonNull
  public final ImageView ivSearchBack;

  private ActivityClassificationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLayout LiMapCategory, @NonNull ListView ListClassification,
      @NonNull ImageView ivSearchBack) {
    this.rootView = rootView;
    this.LiMapCategory = LiMapCategory;
    this.ListClassification = ListClassification;
    this.ivSearchBack = ivSearchBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root and not parent, and that
    // root is what bind inspects.
    View root = inflater.inflate(R.layout.activity_classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassificationBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The lookup order, Li_map_category then List_Classification then iv_search_back, decides
    // which id is reported when more than one view is absent.
    missingId: {
      id = R.id.Li_map_category;
      CustomLayout LiMapCategory = ViewBindings.findChildViewById(rootView, id);
      if (LiMapCategory == null) {
        break missingId;
      }

      id = R.id.List_Classification;
      ListView ListClassification = ViewBindings.findChildViewById(rootView, id);
      if (ListClassification == null) {
        break missingId;
      }

      id = R.id.iv_search_back;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast needs the layout root to be a
      // LinearLayout.
      return new ActivityClassificationBinding((LinearLayout) rootView, LiMapCategory,
          ListClassification, ivSearchBack);
    }
    // For example, if only iv_search_back is missing, id still holds R.id.iv_search_back here, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
