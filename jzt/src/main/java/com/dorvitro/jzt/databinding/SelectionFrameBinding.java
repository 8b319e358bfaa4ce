/*
 * Binds the selection_frame layout, a LinearLayout root with four text views named cancel,
 * confirm, describe and title, to final fields. The inflate overloads create the view tree and
 * hand its root to bind. bind finds the four children by id in that order and either wraps them
 * with the root or throws, naming the first absent id. The confirm id is the same R.id.confirm
 * constant that TipDialogBinding looks up in its own layout.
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

public final class SelectionFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView describe;

  @NonNull
  public final TextView title;

  private SelectionFrameBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView describe, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.describe = describe;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root, so no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false; attaching is left to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.selection_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionFrameBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The order cancel, confirm, describe, title decides which id is reported: if describe and
      // title are both absent, only describe is named.
      id = R.id.cancel;
      // Only views under rootView are searched, and a root that is not a ViewGroup makes every
      // lookup return null.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.describe;
      TextView describe = ViewBindings.findChildViewById(rootView, id);
      if (describe == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // lookups pass.
      return new SelectionFrameBinding((LinearLayout) rootView, cancel, confirm, describe, title);
    }
    // The int id is turned back into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
