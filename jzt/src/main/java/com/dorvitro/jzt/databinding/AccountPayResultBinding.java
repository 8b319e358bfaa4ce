/*
 * Gives typed access to the one ImageView, zfIv, in the account_pay_result layout, whose root is a
 * LinearLayout. inflate creates the layout and may add it to a parent, then bind finds the image
 * by ID. A missing image ends in a NullPointerException carrying the resource name, so a returned
 * binding always has zfIv set.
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

import com.dorvitro.jzt.R;

public final class AccountPayResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView zfIv;

  private AccountPayResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView zfIv) {
    this.rootView = rootView;
    this.zfIv = zfIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater drops the layout parameters declared on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.account_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPayResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.zf_iv;
      ImageView zfIv = ViewBindings.findChildViewById(rootView, id);
      if (zfIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new AccountPayResultBinding((LinearLayout) rootView, zfIv);
    }
    // Reached only after the break, with id still holding zf_iv, whose full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
