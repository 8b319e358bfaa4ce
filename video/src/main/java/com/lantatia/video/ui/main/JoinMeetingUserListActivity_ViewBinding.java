/*
 * Connects a JoinMeetingUserListActivity to its layout with Butter Knife. The constructor finds
 * the user list and the back view in the source view and gives the back view a click listener
 * built from this binding and the activity. unbind reverses this once.
 */
package com.lantatia.video.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantatia.video.R;

public class JoinMeetingUserListActivity_ViewBinding implements Unbinder {
  private JoinMeetingUserListActivity target;

  private View viewIvLeft;

  @UiThread
  public JoinMeetingUserListActivity_ViewBinding(final JoinMeetingUserListActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvUserRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_user_recyclerview, "field 'rvUserRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new JoinMeetingBackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinMeetingUserListActivity target = this.target;
    // A second unbind call finds target already null and throws here, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserRecyclerview = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
