/*
 * Shows a home screen with a three-column grid of function tiles and two buttons that each send
 * the same group help text message. When the view is created, the fragment registers with EventBus
 * and fills the shared tile list with nine fixed entries. A sticky UserInfoRefreshEvent asks the
 * presenter for the user's function list, and a successful reply is appended after those entries.
 * Tile taps are ignored if they come within one second of the last accepted tap. Order "1" opens
 * the capture call screen, "4" sends the help message, "7" opens self-registration, and every
 * other order does nothing. EventBus is unregistered in onDestroy.
 */
package com.lantatia.video.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.R;
import com.lantatia.video.comm.LaunchBuild;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.comm.utils.StatusBarUtil;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.UserInfoRefreshEvent;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.ChatMsgHelper;
import com.lantatia.video.model.HomeInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.presenter.HomePresenter;
import com.lantatia.video.ui.adapter.HomeAdapter;
import com.lantatia.video.ui.iview.IHomeFragment;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.utils.CommonUtils;

import ralritix.janusclientapi.model.VideoType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class HomeFragment extends BaseMvpFragment<IHomeFragment, HomePresenter> implements IHomeFragment, BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView homeRecyclerview;

    private HomeAdapter homeListAdapter;

    /**
     * The same list object is given to HomeAdapter, so entries added here or in onHomeListSucceed
     * only show after the adapter is notified. Tap positions in onItemChildClick index into this
     * list.
     */
    private List<HomeInfo> homeInfos = new ArrayList<>();

    /**
     * Time of the last accepted tile tap, in milliseconds. For example, with lastTime 4500, a tap
     * at 5000 differs by 500, which is not above DLP_TIME, so it is rejected. A tap at 5600
     * differs by 1100, so it is accepted and lastTime becomes 5600. Rejected taps do not move
     * lastTime, and a gap of exactly 1000 is rejected because the test is strict.
     */
    private long lastTime = 0;
    private long DLP_TIME = 1000;

    /**
     * Sends one text message through ChatMsgHelper using a sender MemberInfo whose id, avatar and
     * names are all "1". The message address is AppConfig.addr, the chat type is the group type,
     * and the text is the fixed help phrase. Both header buttons and tile order "4" end here.
     */
    private void aKeyHelper() {
        // 代表发送的人员信息
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUserId("1");
        memberInfo.setAvatar("1");
        memberInfo.setUserName("1");
        memberInfo.setRealName("1");

        final MessageInfo messageInfo = new MessageInfo();
        messageInfo.setAddress(AppConfig.addr);
        ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo, memberInfo, "950", "", "", ChatType.group.toString(), "一键求助", "", "");
    }

    @Override
    public void setTitleBar(View view) {
        hideTopTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void onChildCreateView(View view) {
        showContentLayout(false);
        // The isRegistered guard stops a second register call from throwing if this method runs
        // again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();

    }

    @Override
    public void onMessage(String msg) {

    }


    @Override
    public void swipeRefresh() {

    }

    // 电话报警
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both header buttons run the same action, so the only thing the branch decides is whether
        // a known button was tapped.
        if (v.getId() == R.id.tv_call_police) {
            // 电话报警
            aKeyHelper();
        } else if (v.getId() == R.id.tv_rapid_processing) {
            // 速速处警
            aKeyHelper();
        }
    }

    private void initView() {
        homeRecyclerview = (RecyclerView) findViewById(R.id.home_recyclerview);
        findViewById(R.id.tv_call_police).setOnClickListener(this);
        findViewById(R.id.tv_rapid_processing).setOnClickListener(this);

        // The layout manager, adapter and child-click listener are set up only once per fragment
        // instance. A later initView reuses the existing adapter and only appends tiles.
        if (homeListAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            homeRecyclerview.setLayoutManager(layoutManager);
            homeListAdapter = new HomeAdapter(R.layout.item_home_info, homeInfos);
            homeListAdapter.setOnItemChildClickListener(this);
            homeRecyclerview.setAdapter(homeListAdapter);
        }


        // Appends nine fixed tiles with orders "1" to "9". Only the orders are checked in
        // onItemChildClick, and a newline inside a name breaks the label text.
        HomeInfo i1 = new HomeInfo();
        i1.setFunctionorder("1");
        i1.setFunctionname("医保服务");
        homeInfos.add(i1);

        HomeInfo i2 = new HomeInfo();
        i2.setFunctionorder("2");
        i2.setFunctionname("社保服务");
        homeInfos.add(i2);

        HomeInfo i3 = new HomeInfo();
        i3.setFunctionorder("3");
        i3.setFunctionname("公积金");
        homeInfos.add(i3);

        HomeInfo i4 = new HomeInfo();
        i4.setFunctionorder("4");
        i4.setFunctionname("养老助残");
        homeInfos.add(i4);

        HomeInfo i5 = new HomeInfo();
        i5.setFunctionorder("5");
        i5.setFunctionname("交通查询");
        homeInfos.add(i5);

        HomeInfo i6 = new HomeInfo();
        i6.setFunctionorder("6");
        i6.setFunctionname("公共支付");
        homeInfos.add(i6);

        HomeInfo i7 = new HomeInfo();
        i7.setFunctionorder("7");
        i7.setFunctionname("小区居民\n自助登记");
        homeInfos.add(i7);

        HomeInfo i8 = new HomeInfo();
        i8.setFunctionorder("8");
        i8.setFunctionname("矛盾纠纷\n远程调节");
        homeInfos.add(i8);

        HomeInfo i9 = new HomeInfo();
        i9.setFunctionorder("9");
        i9.setFunctionname("公安资讯\n");
        homeInfos.add(i9);

    }


    @Override
    public void onDestroy() {

        // Unregistering happens before super.onDestroy, so no event is delivered to the fragment
        // during or after teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Because the subscription is sticky, the last UserInfoRefreshEvent posted before register is
     * delivered when register runs. The request is sent only when a presenter exists, a user is
     * logged in and the app is not offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(UserInfoRefreshEvent event) {
        if (mPresenter != null && AppConfig.userInfo != null && !AppConfig.isOffLine) {
            mPresenter.requesAppfunctionList(AppConfig.userInfo.getUserId());
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onHomeListFailure(String error) {
        showErrorToast(error);
    }

    @Override
    public void onHomeListSucceed(List<HomeInfo> datas) {
        // Empty results change nothing. Otherwise the server entries are appended after the fixed
        // tiles and the whole grid is redrawn.
        if (!CommonUtils.isListEmpty(datas)) {
            homeInfos.addAll(datas);
            homeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the tile's lin_home_sitem child are handled, and other child views are
        // ignored.
        if (view.getId() == R.id.lin_home_sitem) {
            long times = System.currentTimeMillis();
            if (times - lastTime > DLP_TIME) {
                lastTime = times;
                // 1 视频采集  4 一键求助  7 小区自助登记
                HomeInfo homeInfo = homeInfos.get(position);
                if (homeInfo != null) {
                    LaunchBuild launchBuild = null;
                    if ("1".equals(homeInfo.getFunctionorder())) {
                        // Capture needs a logged-in user unless the app is offline. In offline
                        // mode the type is offline_capture and the user id, name and chat index
                        // are empty strings, so userInfo is never read. Online, each value is
                        // converted to a string with + "".
                        if (AppConfig.userInfo != null || AppConfig.isOffLine) {
                            launchBuild = DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_audio_video_call)
                                    .putString("VideoType", AppConfig.isOffLine ? VideoType.offline_capture.toString() : VideoType.capture.toString())
                                    .putString("UserId", AppConfig.isOffLine ? "" : AppConfig.userInfo.getUserId() + "")
                                    .putString("UserName", AppConfig.isOffLine ? "" : AppConfig.userInfo.getUserName() + "")
                                    .putString("ChatIndex", AppConfig.isOffLine ? "" : AppConfig.userInfo.getChatIndex() + "");

                        } else {
                            // The return skips navigation, but lastTime has already been updated,
                            // so another tap within one second is still rejected.
                            ToastUtil.showShort(getActivity(), "采集失败，请登录后再试！");
                            return;
                        }
                    } else if ("4".equals(homeInfo.getFunctionorder())) {
                        // 一键求助
                        aKeyHelper();
                        // Help is sent directly here, so no screen is opened and the navigation
                        // step below is skipped.
                        return;
                    } else if ("7".equals(homeInfo.getFunctionorder())) {
                        // 自主登记
                        launchBuild = DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_selfhelp_registration);
                    }
                    // launchBuild stays null for every order other than "1" and "7", so those taps
                    // are accepted but open nothing.
                    if (launchBuild != null)
                        launchBuild.navigation();
                }
            } else {
                ToastUtil.showShort(getActivity(), "请不要频繁点击按钮");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The translucent status bar and dark status-bar text are set on every resume, so the
        // screen restores this look when it returns to the foreground.
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
    }
}
