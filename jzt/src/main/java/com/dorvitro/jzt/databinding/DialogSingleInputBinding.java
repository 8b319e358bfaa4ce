/*
 * Holds typed references to the views of the dialog_single_input layout, whose root is a
 * LinearLayout: two ClearEditText fields, three TextViews, five RelativeLayout rows, five
 * SwitchButtons and one Button. Callers either call inflate, which builds the view tree and hands
 * its root to bind, or pass an already inflated root straight to bind. bind looks up every child
 * by id and constructs the object only when all sixteen are found, so every public field is
 * non-null once an instance exists. The fields are final and set once, and the instance keeps no
 * other state.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.view.ClearEditText;
import com.suke.widget.SwitchButton;

public final class DialogSingleInputBinding implements ViewBinding {
  /**
   * The layout's own root view, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so a root of any other type fails there with ClassCastException before any field
   * is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText content;

  @NonNull
  public final TextView isReadTv;

  @NonNull
  public final TextView isShowTv;

  @NonNull
  public final RelativeLayout publicRl;

  @NonNull
  public final RelativeLayout readRl;

  @NonNull
  public final ClearEditText secondEt;

  @NonNull
  public final RelativeLayout sendCardRl;

  @NonNull
  public final RelativeLayout showMemberRl;

  @NonNull
  public final Button sureBtn;

  @NonNull
  public final SwitchButton switchLook;

  @NonNull
  public final SwitchButton switchRead;

  @NonNull
  public final SwitchButton switchSendCard;

  @NonNull
  public final SwitchButton switchShowMember;

  @NonNull
  public final SwitchButton switchVerify;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout verifyRl;

  /**
   * Private so that instances come only from bind, after each view has been found. It stores the
   * arguments as given and checks nothing itself.
   */
  private DialogSingleInputBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText content,
      @NonNull TextView isReadTv, @NonNull TextView isShowTv, @NonNull RelativeLayout publicRl,
      @NonNull RelativeLayout readRl, @NonNull ClearEditText secondEt,
      @NonNull RelativeLayout sendCardRl, @NonNull RelativeLayout showMemberRl,
      @NonNull Button sureBtn, @NonNull SwitchButton switchLook, @NonNull SwitchButton switchRead,
      @NonNull SwitchButton switchSendCard, @NonNull SwitchButton switchShowMember,
      @NonNull SwitchButton switchVerify, @NonNull TextView title,
      @NonNull RelativeLayout verifyRl) {
    this.rootView = rootView;
    this.content = content;
    this.isReadTv = isReadTv;
    this.isShowTv = isShowTv;
    this.publicRl = publicRl;
    this.readRl = readRl;
    this.secondEt = secondEt;
    this.sendCardRl = sendCardRl;
    this.showMemberRl = showMemberRl;
    this.sureBtn = sureBtn;
    this.switchLook = switchLook;
    this.switchRead = switchRead;
    this.switchSendCard = switchSendCard;
    this.switchShowMember = switchShowMember;
    this.switchVerify = switchVerify;
    this.title = title;
    this.verifyRl = verifyRl;
  }

  /**
   * Returns the same root object that was passed to bind, which is the view a caller attaches to a
   * dialog or parent; repeated calls give that same object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls inflate(inflater, null, false). With no parent, the inflater has nothing to build layout
   * params from, so the root's layout_* attributes are not applied until the caller adds it
   * somewhere.
   */
  @NonNull
  public static DialogSingleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching and uses parent only to build the root's layout
   * params; the root is then added by hand when attachToParent is true. Either way bind receives
   * the new root, not the parent. With attachToParent true and a null parent, addView throws
   * NullPointerException.
   */
  @NonNull
  public static DialogSingleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_single_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each step sets id before searching, so after a break id still holds the view that was not
    // found. findChildViewById searches the views below rootView and does not match rootView
    // itself.
    missingId: {
      id = R.id.content;
      ClearEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.is_read_tv;
      TextView isReadTv = ViewBindings.findChildViewById(rootView, id);
      if (isReadTv == null) {
        break missingId;
      }

      id = R.id.is_show_tv;
      TextView isShowTv = ViewBindings.findChildViewById(rootView, id);
      if (isShowTv == null) {
        break missingId;
      }

      id = R.id.public_rl;
      RelativeLayout publicRl = ViewBindings.findChildViewById(rootView, id);
      if (publicRl == null) {
        break missingId;
      }

      id = R.id.read_rl;
      RelativeLayout readRl = ViewBindings.findChildViewById(rootView, id);
      if (readRl == null) {
        break missingId;
      }

      id = R.id.second_et;
      ClearEditText secondEt = ViewBindings.findChildViewById(rootView, id);
      if (secondEt == null) {
        break missingId;
      }

      id = R.id.send_card_rl;
      RelativeLayout sendCardRl = ViewBindings.findChildViewById(rootView, id);
      if (sendCardRl == null) {
        break missingId;
      }

      id = R.id.show_member_rl;
      RelativeLayout showMemberRl = ViewBindings.findChildViewById(rootView, id);
      if (showMemberRl == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      // The five SwitchButton lookups follow. As with the others, their order only decides which
      // id is reported when more than one view is absent.
      id = R.id.switch_look;
      SwitchButton switchLook = ViewBindings.findChildViewById(rootView, id);
      if (switchLook == null) {
        break missingId;
      }

      id = R.id.switch_read;
      SwitchButton switchRead = ViewBindings.findChildViewById(rootView, id);
      if (switchRead == null) {
        break missingId;
      }

      id = R.id.switch_send_card;
      SwitchButton switchSendCard = ViewBindings.findChildViewById(rootView, id);
      if (switchSendCard == null) {
        break missingId;
      }

      id = R.id.switch_show_member;
      SwitchButton switchShowMember = ViewBindings.findChildViewById(rootView, id);
      if (switchShowMember == null) {
        break missingId;
      }

      id = R.id.switch_verify;
      SwitchButton switchVerify = ViewBindings.findChildViewById(rootView, id);
      if (switchVerify == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verify_rl;
      RelativeLayout verifyRl = ViewBindings.findChildViewById(rootView, id);
      if (verifyRl == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout.
      return new DialogSingleInputBinding((LinearLayout) rootView, content, isReadTv, isShowTv,
          publicRl, readRl, secondEt, sendCardRl, showMemberRl, sureBtn, switchLook, switchRead,
          switchSendCard, switchShowMember, switchVerify, title, verifyRl);
    }
    // Runs only after a break. getResourceName turns the numeric id into its resource name; for
    // example, if no switch_read view exists, the message ends in id/switch_read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
