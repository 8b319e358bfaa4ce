/*
 * Binds a layout of one TextView and four Buttons under a LinearLayout root, and exposes each as a
 * final field. Both inflate overloads end in bind, which resolves the five ids in a fixed order
 * and constructs the instance only when all of them exist. The class holds no listeners or other
 * state; it only hands out the view references.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class MapChooseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvLine;

  @NonNull
  public final Button baidu;

  @NonNull
  public final Button closure;

  @NonNull
  public final Button gaode;

  @NonNull
  public final Button tengxun;

  /**
   * Four parameters share the Button type, so their order here must match the constructor call in
   * bind exactly. The compiler cannot catch a swap.
   */
  private MapChooseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView TvLine,
      @NonNull Button baidu, @NonNull Button closure, @NonNull Button gaode,
      @NonNull Button tengxun) {
    this.rootView = rootView;
    this.TvLine = TvLine;
    this.baidu = baidu;
    this.closure = closure;
    this.gaode = gaode;
    this.tengxun = tengxun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root its layout parameters and leaves
    // attachment to the check below.
    View root = inflater.inflate(R.layout.map_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapChooseDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.Tv_line;
      TextView TvLine = ViewBindings.findChildViewById(rootView, id);
      if (TvLine == null) {
        break missingId;
      }

      id = R.id.baidu;
      Button baidu = ViewBindings.findChildViewById(rootView, id);
      if (baidu == null) {
        break missingId;
      }

      id = R.id.closure;
      Button closure = ViewBindings.findChildViewById(rootView, id);
      if (closure == null) {
        break missingId;
      }

      // Example: a layout with baidu and closure but no gaode leaves the block here with id set to
      // R.id.gaode. tengxun is then never looked up, and the exception names gaode.
      id = R.id.gaode;
      Button gaode = ViewBindings.findChildViewById(rootView, id);
      if (gaode == null) {
        break missingId;
      }

      id = R.id.tengxun;
      Button tengxun = ViewBindings.findChildViewById(rootView, id);
      if (tengxun == null) {
        break missingId;
      }

      return new MapChooseDialogBinding((LinearLayout) rootView, TvLine, baidu, closure, gaode,
          tengxun);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
