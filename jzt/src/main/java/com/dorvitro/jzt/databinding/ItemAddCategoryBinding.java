/*
 * Binds the item_add_category layout: a LinearLayout root containing a LinearLayout under
 * Li_map_organ and a TextView under Tv_tags. inflate produces the view tree, and bind resolves
 * both children, returning a binding only when each one is found. LiMapOrgan and TvTags are
 * therefore non-null on every instance.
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

public final class ItemAddCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LiMapOrgan;

  @NonNull
  public final TextView TvTags;

  private ItemAddCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LiMapOrgan,
      @NonNull TextView TvTags) {
    this.rootView = rootView;
    this.LiMapOrgan = LiMapOrgan;
    this.TvTags = TvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed here. ItemAddSearchBinding looks up the same two IDs but
    // inflates item_add_search, so the IDs alone do not tell the two layouts apart.
    View root = inflater.inflate(R.layout.item_add_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // The labeled block acts as a single exit for all failed lookups. Each break skips the
    // constructor and falls through to the throw, with id still set to the failing resource.
    missingId: {
      id = R.id.Li_map_organ;
      LinearLayout LiMapOrgan = ViewBindings.findChildViewById(rootView, id);
      if (LiMapOrgan == null) {
        break missingId;
      }

      id = R.id.Tv_tags;
      TextView TvTags = ViewBindings.findChildViewById(rootView, id);
      if (TvTags == null) {
        break missingId;
      }

      return new ItemAddCategoryBinding((LinearLayout) rootView, LiMapOrgan, TvTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
