/*
 * Binds the title_top layout to typed fields: a right-side RelativeLayout, two ImageViews, a
 * TextView and the LinearLayout root. bind looks up four children by id in a fixed order;
 * titleTopLl is not looked up at all but is the root itself. bind either builds the binding or
 * throws, naming the first absent id. Both inflate overloads end in bind.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class TitleTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout titleRightMenu;

  @NonNull
  public final ImageView titleTopIvBack;

  @NonNull
  public final ImageView titleTopIvFinish;

  /**
   * This field holds the same object that getRoot returns, as bind assigns the cast root to it.
   */
  @NonNull
  public final LinearLayout titleTopLl;

  @NonNull
  public final TextView titleTopTvText;

  private TitleTopBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout titleRightMenu, @NonNull ImageView titleTopIvBack,
      @NonNull ImageView titleTopIvFinish, @NonNull LinearLayout titleTopLl,
      @NonNull TextView titleTopTvText) {
    this.rootView = rootView;
    this.titleRightMenu = titleRightMenu;
    this.titleTopIvBack = titleTopIvBack;
    this.titleTopIvFinish = titleTopIvFinish;
    this.titleTopLl = titleTopLl;
    this.titleTopTvText = titleTopTvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params while attachToRoot stays false; the add below runs
    // only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.title_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleTopBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // findChildViewById searches only views beneath rootView, so the root can never be found
      // this way; that is why titleTopLl is taken from rootView directly below.
      id = R.id.title_right_menu;
      RelativeLayout titleRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (titleRightMenu == null) {
        break missingId;
      }

      id = R.id.title_top_iv_back;
      ImageView titleTopIvBack = ViewBindings.findChildViewById(rootView, id);
      if (titleTopIvBack == null) {
        break missingId;
      }

      id = R.id.title_top_iv_finish;
      ImageView titleTopIvFinish = ViewBindings.findChildViewById(rootView, id);
      if (titleTopIvFinish == null) {
        break missingId;
      }

      // No id check guards this field, so it cannot trigger the missing-view error. A root that is
      // not a LinearLayout throws ClassCastException here, before title_top_tv_text is even looked
      // up.
      LinearLayout titleTopLl = (LinearLayout) rootView;

      // This lookup comes after the root cast, so a wrong root type is reported before a missing
      // text view is.
      id = R.id.title_top_tv_text;
      TextView titleTopTvText = ViewBindings.findChildViewById(rootView, id);
      if (titleTopTvText == null) {
        break missingId;
      }

      return new TitleTopBinding((LinearLayout) rootView, titleRightMenu, titleTopIvBack,
          titleTopIvFinish, titleTopLl, titleTopTvText);
    }
    // The stored id is turned back into its package:type/entry name and appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
