/*
 * Binds the activity_gesture_unlock layout, a LinearLayout root holding a FrameLayout, a
 * LinearLayout, an ImageView and a TextView, to public final fields. inflate builds the tree and
 * passes it to bind. bind resolves the four views in order and either returns a complete binding
 * or throws an exception naming the first id it could not find.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class ActivityGestureUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout navTop;

  @NonNull
  public final ImageView navTopBack;

  @NonNull
  public final TextView navTopText;

  private ActivityGestureUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout navTop,
      @NonNull ImageView navTopBack, @NonNull TextView navTopText) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.navTop = navTop;
    this.navTopBack = navTopBack;
    this.navTopText = navTopText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestureUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestureUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the return value is the layout root itself, which bind
    // then searches and casts.
    View root = inflater.inflate(R.layout.activity_gesture_unlock, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestureUnlockBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups go fragment_container, nav_top, nav_top_back, nav_top_text. A break skips the rest
    // of them and the return.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_top;
      LinearLayout navTop = ViewBindings.findChildViewById(rootView, id);
      if (navTop == null) {
        break missingId;
      }

      id = R.id.nav_top_back;
      ImageView navTopBack = ViewBindings.findChildViewById(rootView, id);
      if (navTopBack == null) {
        break missingId;
      }

      id = R.id.nav_top_text;
      TextView navTopText = ViewBindings.findChildViewById(rootView, id);
      if (navTopText == null) {
        break missingId;
      }

      return new ActivityGestureUnlockBinding((LinearLayout) rootView, fragmentContainer, navTop,
          navTopBack, navTopText);
    }
    // For example, if nav_top is found but nav_top_back is not, id holds R.id.nav_top_back when
    // the block exits, and that resource name is put in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
