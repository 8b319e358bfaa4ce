/*
 * Binds the views of the activity_aweb_view layout to typed fields, so callers reach them without
 * their own findViewById calls. Callers get an instance from inflate, which creates the view tree
 * and hands it to bind, or from bind alone on a tree inflated elsewhere. bind resolves all ten
 * child views and builds the binding only if every one is found. The fields are final, so the
 * binding never changes after construction.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.utils.NoScrollViewPager;

/**
 * Keeps the root LinearLayout private, reachable through getRoot, and exposes each found child as
 * a public final field that is non-null once construction succeeds.
 */
public final class ActivityAwebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llMainBanshi;

  @NonNull
  public final RelativeLayout llMainHome;

  @NonNull
  public final RelativeLayout llMainInteraction;

  @NonNull
  public final RelativeLayout llMainMy;

  @NonNull
  public final RadioButton mainBanshi;

  @NonNull
  public final RadioButton mainHome;

  @NonNull
  public final RadioButton mainInteraction;

  @NonNull
  public final RadioButton mainMy;

  @NonNull
  public final RadioGroup radioGrop;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Private, so the only way to build an instance is through bind, after it has checked that every
   * argument was found.
   */
  private ActivityAwebViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llMainBanshi, @NonNull RelativeLayout llMainHome,
      @NonNull RelativeLayout llMainInteraction, @NonNull RelativeLayout llMainMy,
      @NonNull RadioButton mainBanshi, @NonNull RadioButton mainHome,
      @NonNull RadioButton mainInteraction, @NonNull RadioButton mainMy,
      @NonNull RadioGroup radioGrop, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.llMainBanshi = llMainBanshi;
    this.llMainHome = llMainHome;
    this.llMainInteraction = llMainInteraction;
    this.llMainMy = llMainMy;
    this.mainBanshi = mainBanshi;
    this.mainHome = mainHome;
    this.mainInteraction = mainInteraction;
    this.mainMy = mainMy;
    this.radioGrop = radioGrop;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAwebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAwebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still uses parent, when given, to build layout params for the root. Attaching
    // is done separately below, so bind receives this same root view.
    View root = inflater.inflate(R.layout.activity_aweb_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent is used here without a check, so it must be non-null
      // in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAwebViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The block is left either by the return at its end or by a break. Code after the block runs
    // only on a break, with id holding the last id tried.
    missingId: {
      id = R.id.ll_main_banshi;
      RelativeLayout llMainBanshi = ViewBindings.findChildViewById(rootView, id);
      if (llMainBanshi == null) {
        break missingId;
      }

      id = R.id.ll_main_home;
      RelativeLayout llMainHome = ViewBindings.findChildViewById(rootView, id);
      if (llMainHome == null) {
        break missingId;
      }

      id = R.id.ll_main_interaction;
      RelativeLayout llMainInteraction = ViewBindings.findChildViewById(rootView, id);
      if (llMainInteraction == null) {
        break missingId;
      }

      id = R.id.ll_main_my;
      RelativeLayout llMainMy = ViewBindings.findChildViewById(rootView, id);
      if (llMainMy == null) {
        break missingId;
      }

      id = R.id.main_banshi;
      RadioButton mainBanshi = ViewBindings.findChildViewById(rootView, id);
      if (mainBanshi == null) {
        break missingId;
      }

      id = R.id.main_home;
      RadioButton mainHome = ViewBindings.findChildViewById(rootView, id);
      if (mainHome == null) {
        break missingId;
      }

      id = R.id.main_interaction;
      RadioButton mainInteraction = ViewBindings.findChildViewById(rootView, id);
      if (mainInteraction == null) {
        break missingId;
      }

      id = R.id.main_my;
      RadioButton mainMy = ViewBindings.findChildViewById(rootView, id);
      if (mainMy == null) {
        break missingId;
      }

      id = R.id.radioGrop;
      RadioGroup radioGrop = ViewBindings.findChildViewById(rootView, id);
      if (radioGrop == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ActivityAwebViewBinding((LinearLayout) rootView, llMainBanshi, llMainHome,
          llMainInteraction, llMainMy, mainBanshi, mainHome, mainInteraction, mainMy, radioGrop,
          viewPager);
    }
    // Turns the numeric id into its resource name for the message. For example, if ll_main_banshi
    // is found but ll_main_home is not, id was last set to R.id.ll_main_home, and that entry's
    // name is reported. Only the first missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
