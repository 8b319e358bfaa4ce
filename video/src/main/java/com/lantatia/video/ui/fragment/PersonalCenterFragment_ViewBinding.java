/*
 * Binds the personal-centre layout's views into PersonalCenterFragment fields and routes two
 * clickable views to its onClick method. unbind reverses this once, then delegates to the base
 * binding.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;
import com.lantatia.video.ui.widget.CircleImageView;

public class PersonalCenterFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private PersonalCenterFragment target;

  /**
   * Only the two views with listeners are kept, so unbind can detach them.
   */
  private View tvSettingView;
  private View linUserinfoView;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The cast fails with an exception if the layout element at this id is not a CircleImageView.
    target.circleImageview = Utils.findRequiredViewAsType(source, R.id.circle_imageview, "field 'circleImageview'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvMonad = Utils.findRequiredViewAsType(source, R.id.tv_monad, "field 'tvMonad'", TextView.class);
    target.rlOrganizeTeam = Utils.findRequiredViewAsType(source, R.id.rl_organize_team, "field 'rlOrganizeTeam'", RelativeLayout.class);
    // Gets a listener only; the fragment has no field for the settings view.
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_userinfo, "method 'onClick'");
    linUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageview = null;
    target.tvUserName = null;
    target.tvProfession = null;
    target.tvMonad = null;
    target.rlOrganizeTeam = null;

    // Removing the listeners drops their captured reference to the fragment.
    this.tvSettingView.setOnClickListener(null);
    this.tvSettingView = null;
    this.linUserinfoView.setOnClickListener(null);
    this.linUserinfoView = null;

    // Base views are released after this class's own views.
    super.unbind();
  }
}
