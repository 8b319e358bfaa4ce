/*
 * Binds the update layout, a LinearLayout root holding a ProgressBar and a TextView, to the fields
 * appUpdateProgress and btnAppUpdate. Both inflate overloads create the view tree and pass its
 * root to bind. bind checks for the progress bar and then the text view, and either wraps them
 * with the root or throws, naming the first absent id.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class UpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar appUpdateProgress;

  @NonNull
  public final TextView btnAppUpdate;

  private UpdateBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar appUpdateProgress,
      @NonNull TextView btnAppUpdate) {
    this.rootView = rootView;
    this.appUpdateProgress = appUpdateProgress;
    this.btnAppUpdate = btnAppUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false builds layout params from parent;
    // attachment is done only by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The progress bar is checked first, so if both views are absent only app_update_progress is
      // reported. Only views beneath the root are searched.
      id = R.id.app_update_progress;
      ProgressBar appUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateProgress == null) {
        break missingId;
      }

      id = R.id.btn_app_update;
      TextView btnAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnAppUpdate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new UpdateBinding((LinearLayout) rootView, appUpdateProgress, btnAppUpdate);
    }
    // getResourceName maps the int id back to its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
