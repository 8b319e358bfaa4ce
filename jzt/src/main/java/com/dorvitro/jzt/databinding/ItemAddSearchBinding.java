/*
 * Binds the item_add_search layout, whose LinearLayout root holds a LinearLayout under
 * Li_map_organ and a TextView under Tv_tags. bind looks up both children and either returns a
 * binding with non-null fields or throws. Each inflate overload builds the views before calling
 * bind.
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

public final class ItemAddSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LiMapOrgan;

  @NonNull
  public final TextView TvTags;

  private ItemAddSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LiMapOrgan,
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
  public static ItemAddSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container supplies layout params, and the
    // caller is responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.Li_map_organ;
      // The lookup searches the descendants of rootView, so the ID may sit at any depth. If the ID
      // occurs more than once, the first match found is used.
      LinearLayout LiMapOrgan = ViewBindings.findChildViewById(rootView, id);
      if (LiMapOrgan == null) {
        break missingId;
      }

      id = R.id.Tv_tags;
      TextView TvTags = ViewBindings.findChildViewById(rootView, id);
      if (TvTags == null) {
        break missingId;
      }

      return new ItemAddSearchBinding((LinearLayout) rootView, LiMapOrgan, TvTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
