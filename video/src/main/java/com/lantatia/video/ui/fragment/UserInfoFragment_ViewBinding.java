/*
 * Binds six required views of a UserInfoFragment's layout, one CircleImageView and five TextViews,
 * into the fragment's fields, with no click handling. Each lookup throws if the id is missing or
 * the view has another type, so binding fails at once. unbind clears the fields and may be called
 * only once.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;
import com.lantatia.video.ui.widget.CircleImageView;

public class UserInfoFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private UserInfoFragment target;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.ci_circleImageview, "field 'circleImageView'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvUserInfoUserName = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_username, "field 'tvUserInfoUserName'", TextView.class);
    target.tvMobilePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone_number, "field 'tvMobilePhoneNumber'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // A null target means unbind already ran; a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.tvUsername = null;
    target.tvUnit = null;
    target.tvUserInfoUserName = null;
    target.tvMobilePhoneNumber = null;
    target.tvIdCard = null;

    // The base binding is released only after this class's own fields.
    super.unbind();
  }
}
