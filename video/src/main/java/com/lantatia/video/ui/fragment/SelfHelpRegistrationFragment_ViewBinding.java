/*
 * Connects three views of the fragment's layout to the fragment's single onClick handler and later
 * detaches them. The constructor looks up each view by id, stores it in a private field and
 * installs a debouncing listener. unbind may run only once; it clears the target and the fields
 * and then calls the base class.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;

public class SelfHelpRegistrationFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private SelfHelpRegistrationFragment target;

  private View linPersonnelRegistrationView;

  private View linVehicleRegistrationView;

  private View tvCloseBtnView;

  @UiThread
  public SelfHelpRegistrationFragment_ViewBinding(SelfHelpRegistrationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, so a layout that lacks the view
    // fails when binding rather than on a later click.
    view = Utils.findRequiredView(source, R.id.lin_personnel_registration, "method 'onClick'");
    linPersonnelRegistrationView = view;
    // The listener drops a click that arrives before it has re-enabled after the previous click.
    // All three listeners call the same target.onClick, which has to tell the buttons apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_vehicle_registration, "method 'onClick'");
    linVehicleRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_btn, "method 'onClick'");
    tvCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captured the fragment, so removing the listener stops the view from
    // keeping the fragment reachable.
    linPersonnelRegistrationView.setOnClickListener(null);
    linPersonnelRegistrationView = null;
    linVehicleRegistrationView.setOnClickListener(null);
    linVehicleRegistrationView = null;
    tvCloseBtnView.setOnClickListener(null);
    tvCloseBtnView = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
