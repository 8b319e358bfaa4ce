/*
 * Binds a WaitVideoCallFragment's layout. It covers a LinearLayout that is both field and click
 * target, a username TextView, a CircleImageView, a toast TextView and a hang-up view that is only
 * clickable. Both clicks go through debouncing listeners to the fragment's one onClick. The two
 * clickable views are kept here so unbind can detach them after clearing the four fragment fields,
 * before releasing the base binding.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;
import com.lantatia.video.ui.widget.CircleImageView;

public class WaitVideoCallFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private WaitVideoCallFragment target;

  private View view2131165424;

  private View view2131165371;

  @UiThread
  public WaitVideoCallFragment_ViewBinding(final WaitVideoCallFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // lin_jieting is looked up once and reused for the field and the listener; castView throws if
    // it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lin_jieting, "field 'linJieting' and method 'onClick'");
    target.linJieting = Utils.castView(view, R.id.lin_jieting, "field 'linJieting'", LinearLayout.class);
    view2131165424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The id is wait_user_circleimageview but the description names the field, so a lookup error
    // mentions 'userCircleimageview'.
    target.userCircleimageview = Utils.findRequiredViewAsType(source, R.id.wait_user_circleimageview, "field 'userCircleimageview'", CircleImageView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_group_toast, "field 'tvToast'", TextView.class);
    // lin_hang_up is clickable only, so no fragment field is set for it.
    view = Utils.findRequiredView(source, R.id.lin_hang_up, "method 'onClick'");
    view2131165371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaitVideoCallFragment target = this.target;
    // A null target means bindings were already cleared; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linJieting = null;
    target.tvUserName = null;
    target.userCircleimageview = null;
    target.tvToast = null;

    view2131165424.setOnClickListener(null);
    view2131165424 = null;
    view2131165371.setOnClickListener(null);
    view2131165371 = null;

    super.unbind();
  }
}
