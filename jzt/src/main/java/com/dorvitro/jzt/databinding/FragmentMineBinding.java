/*
 * Binds the fragment_mine layout: a LinearLayout root with thirteen children, namely an ImageView
 * ava, three TextViews (level, nickName, userCode) and nine LinearLayouts. inflate builds the view
 * tree and passes its root to bind. bind looks up every child by id in a fixed order and either
 * constructs the binding or throws NullPointerException naming the first view not found. All
 * public fields are final and non-null in any returned instance, so callers can set text, images
 * or listeners on them without null checks.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind casts the given view to LinearLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ava;

  @NonNull
  public final LinearLayout downloadShare;

  @NonNull
  public final LinearLayout hezuo;

  @NonNull
  public final LinearLayout invest;

  @NonNull
  public final TextView level;

  @NonNull
  public final LinearLayout myAsk;

  @NonNull
  public final LinearLayout myDanwei;

  @NonNull
  public final LinearLayout myDoing;

  @NonNull
  public final LinearLayout mySupport;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout qAndA;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final TextView userCode;

  /**
   * Private, so the only way to get an instance is bind, which has already confirmed all thirteen
   * children exist. The constructor stores the arguments without checks.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ava,
      @NonNull LinearLayout downloadShare, @NonNull LinearLayout hezuo,
      @NonNull LinearLayout invest, @NonNull TextView level, @NonNull LinearLayout myAsk,
      @NonNull LinearLayout myDanwei, @NonNull LinearLayout myDoing,
      @NonNull LinearLayout mySupport, @NonNull TextView nickName, @NonNull LinearLayout qAndA,
      @NonNull LinearLayout setting, @NonNull TextView userCode) {
    this.rootView = rootView;
    this.ava = ava;
    this.downloadShare = downloadShare;
    this.hezuo = hezuo;
    this.invest = invest;
    this.level = level;
    this.myAsk = myAsk;
    this.myDanwei = myDanwei;
    this.myDoing = myDoing;
    this.mySupport = mySupport;
    this.nickName = nickName;
    this.qAndA = qAndA;
    this.setting = setting;
    this.userCode = userCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only to build the root's layout params and never attaches. The
   * root is added with addView when attachToParent is true, which throws NullPointerException if
   * parent is null.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Lookups run in a fixed order starting with ava and ending with user_code. When several views
    // are absent, only the first in that order is reported; for example, missing both hezuo and
    // setting reports hezuo.
    missingId: {
      id = R.id.ava;
      ImageView ava = ViewBindings.findChildViewById(rootView, id);
      if (ava == null) {
        break missingId;
      }

      id = R.id.download_share;
      LinearLayout downloadShare = ViewBindings.findChildViewById(rootView, id);
      if (downloadShare == null) {
        break missingId;
      }

      id = R.id.hezuo;
      LinearLayout hezuo = ViewBindings.findChildViewById(rootView, id);
      if (hezuo == null) {
        break missingId;
      }

      id = R.id.invest;
      LinearLayout invest = ViewBindings.findChildViewById(rootView, id);
      if (invest == null) {
        break missingId;
      }

      // level, nick_name and user_code are assigned to TextView variables. A view with one of
      // these ids but an unrelated class fails with ClassCastException at the assignment instead
      // of taking the break.
      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.my_ask;
      LinearLayout myAsk = ViewBindings.findChildViewById(rootView, id);
      if (myAsk == null) {
        break missingId;
      }

      id = R.id.my_danwei;
      LinearLayout myDanwei = ViewBindings.findChildViewById(rootView, id);
      if (myDanwei == null) {
        break missingId;
      }

      id = R.id.my_doing;
      LinearLayout myDoing = ViewBindings.findChildViewById(rootView, id);
      if (myDoing == null) {
        break missingId;
      }

      id = R.id.my_support;
      LinearLayout mySupport = ViewBindings.findChildViewById(rootView, id);
      if (mySupport == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.q_and_a;
      LinearLayout qAndA = ViewBindings.findChildViewById(rootView, id);
      if (qAndA == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.user_code;
      TextView userCode = ViewBindings.findChildViewById(rootView, id);
      if (userCode == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, ava, downloadShare, hezuo, invest,
          level, myAsk, myDanwei, myDoing, mySupport, nickName, qAndA, setting, userCode);
    }
    // Runs only after a break. getResourceName turns the id left in id into its resource name; for
    // example, a missing my_ask view gives a message ending in id/my_ask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
