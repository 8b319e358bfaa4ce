/*
 * Binds the item_add_integral layout, a LinearLayout root holding an ImageView (Im_icona), a
 * LinearLayout (Li_map_organa) and a BreakTextView (namea). bind resolves the three children in
 * that order and builds the binding only if all are found. inflate is a thin wrapper that creates
 * the views and calls bind. Instances are immutable and expose the root through getRoot.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanodor.ui.BreakTextView;
import com.dorvitro.jzt.R;

public final class ItemAddIntegralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImIcona;

  @NonNull
  public final LinearLayout LiMapOrgana;

  /**
   * Declared with the BreakTextView type, so the view under namea must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BreakTextView namea;

  private ItemAddIntegralBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImIcona,
      @NonNull LinearLayout LiMapOrgana, @NonNull BreakTextView namea) {
    this.rootView = rootView;
    this.ImIcona = ImIcona;
    this.LiMapOrgana = LiMapOrgana;
    this.namea = namea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false; with true, the addView call
    // below dereferences it.
    View root = inflater.inflate(R.layout.item_add_integral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddIntegralBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.Im_icona;
      ImageView ImIcona = ViewBindings.findChildViewById(rootView, id);
      if (ImIcona == null) {
        break missingId;
      }

      id = R.id.Li_map_organa;
      LinearLayout LiMapOrgana = ViewBindings.findChildViewById(rootView, id);
      if (LiMapOrgana == null) {
        break missingId;
      }

      id = R.id.namea;
      BreakTextView namea = ViewBindings.findChildViewById(rootView, id);
      if (namea == null) {
        break missingId;
      }

      return new ItemAddIntegralBinding((LinearLayout) rootView, ImIcona, LiMapOrgana, namea);
    }
    // getResourceName needs a valid resource ID, and id here always holds one of the three R.id
    // values tried above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
