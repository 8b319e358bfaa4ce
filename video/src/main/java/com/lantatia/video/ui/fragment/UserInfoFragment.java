/*
 * Shows the logged-in user's profile (avatar, real name, company, user name, mobile phone and
 * citizen number) read from AppConfig.userInfo. The views are looked up and filled in onResume, so
 * each return to the screen picks up the current user info.
 */
package com.lantatia.video.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantatia.video.model.QfqzUserInfo;
import com.lantatia.video.model.UserInfo;
import com.lantatia.video.presenter.UserInfoPresenter;
import com.lantatia.video.ui.iview.IUserInfoFragment;
import com.lantatia.video.ui.widget.CircleImageView;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.StatusBarUtil2;

public class UserInfoFragment extends BaseMvpFragment<IUserInfoFragment, UserInfoPresenter> implements IUserInfoFragment {

    private CircleImageView circleImageView;
    private TextView tvUsername;
    private TextView tvUnit;
    private TextView tvUserInfoUserName;
    private TextView tvMobilePhoneNumber;
    private TextView tvIdCard;


    private void initView() {
        circleImageView = (CircleImageView) findViewById(R.id.ci_circleImageview);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        tvUserInfoUserName = (TextView) findViewById(R.id.tv_userinfo_username);
        tvMobilePhoneNumber = (TextView) findViewById(R.id.tv_mobile_phone_number);
        tvIdCard = (TextView) findViewById(R.id.tv_id_card);

        // The avatar loads only when the user has one, from the server base URL plus the stored
        // relative path.
        if (AppConfig.userInfo != null && !TextUtils.isEmpty(AppConfig.userInfo.getAvatar())) {
            ImageLoader.getInstance().displayImage(AppConfig.BASE_URL + AppConfig.userInfo.getAvatar(), circleImageView, ImageOptions.createOptions(true), null);

        }

        UserInfo userInfo = AppConfig.userInfo;
        // With no logged-in user the text fields keep their layout defaults.
        if (userInfo != null){
            tvUsername.setText(userInfo.getRealName());
            tvUnit.setText(AppConfig.userInfo.getCompany());
            tvUserInfoUserName.setText(AppConfig.userInfo.getUserName());
            tvMobilePhoneNumber.setText(AppConfig.userInfo.getMobilePhone());
            tvIdCard.setText(AppConfig.userInfo.getCitizenNo());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_userinfo;
    }

    @Override
    public void setTitleBar(View view) {
        tvTitle.setText("用户资料");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onChildCreateView(View view) {
        // Nothing is filled here; all data binding happens in initView from onResume.
        showContentLayout(false);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil2.setStatusBarColor(getActivity(), AppConfig.color_2);
        CommonUtils.setLightStatusBar(getActivity(), true);
        // Runs on every resume and redoes the view lookups each time, so changes to
        // AppConfig.userInfo show without re-creating the fragment.
        initView();
    }

    @Override
    public void swipeRefresh() {

    }

    @Override
    public void onShowmemberdetailFailure(String error) {

    }

    @Override
    public void onShowmemberdetailSucceed(QfqzUserInfo qfqzUserInfo) {

    }


}
