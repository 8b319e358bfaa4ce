/*
 * Binds a SelectUserListActivity's user list and two clickable views, back and OK, found by id in
 * the source view. Each clickable view gets its own click listener built from this binding and the
 * activity. unbind then clears the list field and detaches both listeners, and throws if called
 * again.
 */
package com.lantatia.video.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantatia.video.R;

public class SelectUserListActivity_ViewBinding implements Unbinder {
  private SelectUserListActivity target;

  private View viewIvLeft;

  private View viewTvOk;

  @UiThread
  public SelectUserListActivity_ViewBinding(final SelectUserListActivity target, View source) {
    this.target = target;

    View view;
    target.rvUserRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_user_recyclerview, "field 'rvUserRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new SelectUserBackClickListener(this, target));
    // The same local is reused for the OK view; viewTvOk keeps it so unbind can later remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    viewTvOk = view;
    view.setOnClickListener(new SelectUserOkClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserRecyclerview = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
