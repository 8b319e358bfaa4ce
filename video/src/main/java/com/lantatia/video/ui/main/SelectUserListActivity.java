/*
 * Lets the user tick group members from a paged user list and hands the picks to another screen.
 * onCreate reads the caller's extras, indexes the already-online members by chat index, sets up
 * the adapter and requests page 1; each later page comes from load-more. onUserListLoaded leaves
 * out online members and appends the rest to members, which the adapter displays directly. Tapping
 * a row toggles its selection, and OK posts a GroupMembers event with the selected members and the
 * call context, then the screen closes. A MemberList event replaces the whole list.
 */
package com.lantatia.video.ui.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.R;
import com.lantatia.video.comm.BaseActivity;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.GroupMembers;
import com.lantatia.video.dto.MemberList;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.ui.adapter.MemberSelectAdapter;
import com.lantatia.video.ui.widget.MyProgressDialog;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.StatusBarUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class SelectUserListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener {

    private RecyclerView recyclerView;
    private MemberSelectAdapter adapter;
    private String videoType;
    private String roomId;
    private String meetId;
    /**
     * Keyed by chat index, so a fetched user whose chat index matches an online member is left out
     * of the list.
     */
    private Map<String, MemberInfo> onlineMembers = new HashMap<>(); // 在线组员
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * reassigned.
     */
    private List<MemberInfo> members = new ArrayList<>(); // 群组成员
    private String fragmentId = "";
    /**
     * One-based page last requested; load-more raises it before requesting and a failed request
     * lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_user);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        recyclerView = (RecyclerView) findViewById(R.id.rv_user_recyclerview);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // This local list shadows the field of the same name; only its chat indexes are kept, in
        // the field's map.
        List<MemberInfo> onlineMembers = (List<MemberInfo>) getIntent().getSerializableExtra("OnlineMemberInfos");
        videoType = getIntent().getStringExtra("VideoType");
        roomId = getIntent().getStringExtra("RoomId");
        meetId = getIntent().getStringExtra("MeetId");
        fragmentId = getIntent().getStringExtra("FragmentId");

        if (!CommonUtils.isListEmpty(onlineMembers)) {
            for (MemberInfo memberInfo : onlineMembers)
                this.onlineMembers.put(memberInfo.getChatIndex(), memberInfo);
        }

        if (adapter == null) {
            LinearLayoutManager layout = new LinearLayoutManager(this);
            layout.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layout);
            adapter = new MemberSelectAdapter(R.layout.item_member, members, true);
            adapter.setOnItemChildClickListener(this);

            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageIndex++;
                    requestUserList(pageIndex + "", pageSize + "");
                }
            });

            // 显示等待框
            showProgress("加载中...");
            recyclerView.setAdapter(adapter);
        }

        // Page 1 is requested while the wait dialog is showing; onUserListLoaded or the error
        // callback dismisses it.
        requestUserList(pageIndex + "", pageSize + "");
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Replaces the shown rows with data.members, independent of the paged requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberList data) {
        members.clear();
        members.addAll(data.members);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rl_member_click) {
            MemberInfo info = members.get(position);
            // Selection is held on the MemberInfo itself, so it survives further pages being
            // appended; only the tapped row is redrawn.
            info.setSelect(!info.isSelect());
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * While the first page is current, back closes the wait dialog and the screen. Other keys, and
     * back on a later page, take their usual course.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageIndex == 1) {
                // 关闭等待框
                dismissProgress();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil2.setStatusBarColor(this, R.color.white);
        CommonUtils.setLightStatusBar(this, true);
    }

    public void dismissProgress() {
        MyProgressDialog.progressCancel();
    }

    public void showProgress(String msg) {
        MyProgressDialog.progressShow(this, msg);
    }

    /**
     * 请求获取用户列表
     */
    private void requestUserList(String pageIndex, String pageSize) {
        // Page number and size go to the API as strings; callers pass the current pageIndex and
        // pageSize fields.
        HomeApi.requesGetUserListNew(AppConfig.userInfo.getUserId(), pageIndex, pageSize)
                .subscribe(new Action1<List<MemberInfo>>() {
                    @Override
                    public void call(final List<MemberInfo> memberInfos) {
                        onUserListLoaded(memberInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failed page is asked for again by the next load-more.
                        dismissProgress();
                        // Example: page 3 fails, pageIndex goes back to 2, and the next load-more
                        // raises it to 3 again; the guard keeps it from going below 1.
                        if (SelectUserListActivity.this.pageIndex > 1) {
                            SelectUserListActivity.this.pageIndex--;
                        }
                        adapter.loadMoreFail();
                        ToastUtil.showShort(SelectUserListActivity.this, "" + throwable.getMessage());
                    }
                });
    }

    private void onUserListLoaded(List<MemberInfo> memberList) {
        // Page 1 starts the list afresh and ends the initial wait dialog; later pages only append.
        if (pageIndex == 1) {
            // 清空列表
            members.clear();
            dismissProgress();
        }

        if (!CommonUtils.isListEmpty(memberList)) {
            for (MemberInfo memberInfo : memberList) {
                if (onlineMembers.get(memberInfo.getChatIndex()) == null)
                    members.add(memberInfo);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // End detection uses the size of the page as returned, before online members were left
        // out. Example with pageSize 50: a page of 50 keeps load-more on, a page of 30 ends it,
        // even if some of the 30 were online and not added.
        if (memberList.size() < pageSize) {
            if (adapter != null) {
                adapter.loadMoreEnd();
            }
        } else {
            if (adapter != null) {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // OK with nothing ticked only shows a toast and keeps the screen open.
                if (CommonUtils.isListEmpty(getSelectedMembers())) {
                    ToastUtil.showShort(SelectUserListActivity.this, "请选择用户后再操作");
                    return;
                }
                EventBus.getDefault().post(new GroupMembers(getSelectedMembers(), videoType, meetId, roomId, fragmentId));
                // 发送后继续执行关闭页面
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Collects ticked rows in list order; the result is empty when none are ticked.
     */
    private List<MemberInfo> getSelectedMembers() {
        List<MemberInfo> infos = new ArrayList<>();
        for (MemberInfo memberInfo : members) {
            if (memberInfo.isSelect())
                infos.add(memberInfo);
        }
        return infos;
    }
}
