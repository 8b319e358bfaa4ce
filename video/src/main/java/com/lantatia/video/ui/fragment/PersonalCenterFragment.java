/*
 * Shows the logged-in user's name together with a job label and a unit label chosen by
 * AppConfig.userType. It also links to the settings and user-info screens. initView binds the
 * views, fills them from AppConfig.userInfo and asks the presenter for member details.
 * onUserInfoSuccess then stores the first member returned and replaces the shown name with its
 * real name. On create and on UserInfoRefreshEvent, initView runs only while memberInfo is null or
 * its online value is "0". onResume calls initView every time.
 */
package com.lantatia.video.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.comm.CommomDialog;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.UserInfoRefreshEvent;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.UserInfo;
import com.lantatia.video.presenter.PersonalCenterPresenter;
import com.lantatia.video.ui.dialog.UploadDialog;
import com.lantatia.video.ui.iview.IPersonalCenterFragment;
import com.lantatia.video.ui.widget.CircleImageView;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.StatusBarUtil2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */

public class PersonalCenterFragment extends BaseMvpFragment<IPersonalCenterFragment, PersonalCenterPresenter> implements IPersonalCenterFragment {
    public static String KEY_DATA = "key_data";

    private CircleImageView circleImageview;
    private TextView tvUserName;
    private TextView tvProfession;
    private TextView tvMonad;
    private RelativeLayout rlOrganizeTeam;

    private UploadDialog uploadFileDialog;
    private CommomDialog commomDialog;

    /**
     * Holds the first member from the latest onUserInfoSuccess and stays null until one arrives.
     * Its online value decides whether creation and refresh events run initView again.
     */
    private MemberInfo memberInfo;

    @Override
    public void setTitleBar(View view) {
        hideTopTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void swipeRefresh() {

    }

    @Override
    public void onChildCreateView(View view) {
        showContentLayout(false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // On first creation memberInfo is always null, so initView runs.
        if (memberInfo == null || "0".equals(memberInfo.getOnline())) {
            // 0或者没有传信息 需要关注
            initView();
        }

    }

    @Override
    public void onMessage(String msg) {

    }

    /**
     * 初始化控件信息显示
     */
    private void initView() {
        circleImageview = (CircleImageView) findViewById(R.id.circle_imageview);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvProfession = (TextView) findViewById(R.id.tv_profession);
        tvMonad = (TextView) findViewById(R.id.tv_monad);
        rlOrganizeTeam = (RelativeLayout) findViewById(R.id.rl_organize_team);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        findViewById(R.id.lin_userinfo).setOnClickListener(this);
        UserInfo userInfo = AppConfig.userInfo;
        if (userInfo != null && mPresenter != null) {
            tvUserName.setText(userInfo.getRealName());
            // The police labels are used only when userType equals "police", and any other value
            // selects the courier labels. Because equals is called on userType, it must not be
            // null here.
            tvProfession.setText(AppConfig.userType.equals("police")?"职业：民警":"职业：快递员");
            tvMonad.setText(AppConfig.userType.equals("police")?"单位：城北警务站":"单位：城北社区快递网点");
            // The logged-in user's id is passed as both arguments, so the user's own record is
            // requested. The reply arrives in onUserInfoSuccess.
            mPresenter.requestUserInfoByUserId(AppConfig.userInfo.getUserId(), AppConfig.userInfo.getUserId());
        } else {
            // The same prompt appears when the presenter is null, even if a user is logged in.
            ToastUtil.showShort(getActivity(), "您还没有登录，请先完成登录");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 设置 tv_setting
        // 个人信息lin_userinfo
        if (v.getId() == R.id.tv_setting) {
            OpenViewHelper.openDispatcher(getActivity(), R.layout.fragment_setting);
        } else if (v.getId() == R.id.lin_userinfo) {
            OpenViewHelper.openDispatcher(getActivity(), R.layout.fragment_userinfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This subscription is not sticky, so only events posted while the fragment is registered
     * reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoRefreshEvent event) {
        if (memberInfo == null || "0".equals(memberInfo.getOnline())) {
            // 0或者没有传信息 需要关注
            initView();
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRequestFailure(String error) {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil2.setStatusBarColor(getActivity(), R.color.color_f2f2f2);
        CommonUtils.setLightStatusBar(getActivity(), true);
        // Runs on every resume whatever memberInfo holds, so each return to the screen sends a new
        // request and shows the login prompt again when no one is logged in.
        initView();

    }

    @Override
    public void onUserInfoSuccess(List<MemberInfo> memberInfoList) {
        // Only the first element is used. A null first element leaves both the stored member and
        // the shown name unchanged.
        if (!CommonUtils.isListEmpty(memberInfoList) && memberInfoList.size() > 0) {
            if (memberInfoList.get(0) != null) {
                memberInfo = memberInfoList.get(0);
                tvUserName.setText(memberInfo.getRealName());
            }
        }
    }

}
