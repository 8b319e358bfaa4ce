/*
 * Holds typed references to the views of the a_view_actionbar layout, whose root is a
 * MergerStatus. inflate creates the layout, optionally attaches it, then calls bind. bind looks up
 * each child view by ID, and the first one it cannot find aborts with a NullPointerException
 * naming that resource. Instances are only built by bind after every lookup succeeds, so each
 * public field is non-null.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.view.MergerStatus;

public final class AViewActionbarBinding implements ViewBinding {
  @NonNull
  private final MergerStatus rootView;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final ImageView ivTitleRightRight;

  /**
   * The same object as rootView, taken from the root itself rather than looked up as a child.
   */
  @NonNull
  public final MergerStatus mergerStatus;

  @NonNull
  public final ProgressBar pbTitleCenter;

  @NonNull
  public final TextView tvTitleCenter;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  private AViewActionbarBinding(@NonNull MergerStatus rootView, @NonNull ImageView ivTitleLeft,
      @NonNull ImageView ivTitleRight, @NonNull ImageView ivTitleRightRight,
      @NonNull MergerStatus mergerStatus, @NonNull ProgressBar pbTitleCenter,
      @NonNull TextView tvTitleCenter, @NonNull TextView tvTitleLeft,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.ivTitleLeft = ivTitleLeft;
    this.ivTitleRight = ivTitleRight;
    this.ivTitleRightRight = ivTitleRightRight;
    this.mergerStatus = mergerStatus;
    this.pbTitleCenter = pbTitleCenter;
    this.tvTitleCenter = tvTitleCenter;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public MergerStatus getRoot() {
    return rootView;
  }

  @NonNull
  public static AViewActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AViewActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards. When attachToParent is true the
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.a_view_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AViewActionbarBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the view that was missing.
    int id;
    // A break from this labelled block jumps to the error path below; reaching the end of the
    // block means every view was found.
    missingId: {
      id = R.id.iv_title_left;
      ImageView ivTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      id = R.id.iv_title_right;
      ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.iv_title_right_right;
      ImageView ivTitleRightRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRightRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MergerStatus; no null check is
      // needed because the root itself is used.
      MergerStatus mergerStatus = (MergerStatus) rootView;

      id = R.id.pb_title_center;
      ProgressBar pbTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (pbTitleCenter == null) {
        break missingId;
      }

      id = R.id.tv_title_center;
      TextView tvTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCenter == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      return new AViewActionbarBinding((MergerStatus) rootView, ivTitleLeft, ivTitleRight,
          ivTitleRightRight, mergerStatus, pbTitleCenter, tvTitleCenter, tvTitleLeft,
          tvTitleRight);
    }
    // For example, if tv_title_center is absent, the message ends with a resource name such as
    // "com.dorvitro.jzt:id/tv_title_center".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
