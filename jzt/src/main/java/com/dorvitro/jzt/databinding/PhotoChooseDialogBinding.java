/*
 * Binds a layout of one TextView and three Buttons under a LinearLayout root and exposes them as
 * final fields. Creation always ends in bind, which resolves Tv_line and then the three button ids
 * and stops at the first missing one. Only when all four exist does bind cast the root and call
 * the private constructor. The class sets no click handling of its own.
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

public final class PhotoChooseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvLine;

  @NonNull
  public final Button photoChooseCancelBtn;

  @NonNull
  public final Button photoChoosePaizhaoBtn;

  @NonNull
  public final Button photoChooseXiangceBtn;

  /**
   * Three Button parameters sit side by side, so the call in bind must pass them in this same
   * order. A swap would still compile and attach the fields to the wrong buttons.
   */
  private PhotoChooseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView TvLine,
      @NonNull Button photoChooseCancelBtn, @NonNull Button photoChoosePaizhaoBtn,
      @NonNull Button photoChooseXiangceBtn) {
    this.rootView = rootView;
    this.TvLine = TvLine;
    this.photoChooseCancelBtn = photoChooseCancelBtn;
    this.photoChoosePaizhaoBtn = photoChoosePaizhaoBtn;
    this.photoChooseXiangceBtn = photoChooseXiangceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The second argument only supplies layout parameters, since attach is fixed to false. The
    // explicit addView below decides attachment, and it needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.photo_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoChooseDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.Tv_line;
      TextView TvLine = ViewBindings.findChildViewById(rootView, id);
      if (TvLine == null) {
        break missingId;
      }

      id = R.id.photo_choose_cancel_btn;
      Button photoChooseCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoChooseCancelBtn == null) {
        break missingId;
      }

      // Example: with Tv_line and photo_choose_cancel_btn present but photo_choose_paizhao_btn
      // absent, id is left at R.id.photo_choose_paizhao_btn. The last button is then never looked
      // up.
      id = R.id.photo_choose_paizhao_btn;
      Button photoChoosePaizhaoBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoChoosePaizhaoBtn == null) {
        break missingId;
      }

      id = R.id.photo_choose_xiangce_btn;
      Button photoChooseXiangceBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoChooseXiangceBtn == null) {
        break missingId;
      }

      return new PhotoChooseDialogBinding((LinearLayout) rootView, TvLine, photoChooseCancelBtn,
          photoChoosePaizhaoBtn, photoChooseXiangceBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
