/*
 * Binds the three text views of the popup_take_photo layout, whose root is a LinearLayout, to
 * typed final fields. Both inflate overloads build the view tree and then pass its root to bind,
 * and a root inflated elsewhere can be passed to bind directly. bind looks up each child by id in
 * a fixed order, then either wraps the root and children in a new instance or throws, naming the
 * first absent id. An instance holds only these view references, set once in the private
 * constructor.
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

public final class PopupTakePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAvatarCancel;

  @NonNull
  public final TextView tvAvatarPhoto;

  @NonNull
  public final TextView tvAvatarPhotograph;

  private PopupTakePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAvatarCancel, @NonNull TextView tvAvatarPhoto,
      @NonNull TextView tvAvatarPhotograph) {
    this.rootView = rootView;
    this.tvAvatarCancel = tvAvatarCancel;
    this.tvAvatarPhoto = tvAvatarPhoto;
    this.tvAvatarPhotograph = tvAvatarPhotograph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so the add below happens only on request. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTakePhotoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.tv_avatar_cancel;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup, which leads to the error below.
      TextView tvAvatarCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarCancel == null) {
        break missingId;
      }

      id = R.id.tv_avatar_photo;
      TextView tvAvatarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarPhoto == null) {
        break missingId;
      }

      id = R.id.tv_avatar_photograph;
      TextView tvAvatarPhotograph = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarPhotograph == null) {
        break missingId;
      }

      return new PopupTakePhotoBinding((LinearLayout) rootView, tvAvatarCancel, tvAvatarPhoto,
          tvAvatarPhotograph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
