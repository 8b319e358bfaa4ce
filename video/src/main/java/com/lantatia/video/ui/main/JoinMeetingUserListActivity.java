/*
 * Shows the meeting members passed in the launching intent and lets the user mute, unmute or kick
 * out a member. Each change is applied to the member object in the list and posted on the default
 * EventBus as a MemberMessage. A MemberList event received on the main thread replaces the whole
 * list. The activity joins EventBus and AppManager in onCreate and leaves both in onDestroy.
 */
package com.lantatia.video.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.R;
import com.lantatia.video.comm.AppManager;
import com.lantatia.video.comm.CommomDialog;
import com.lantatia.video.dto.MemberList;
import com.lantatia.video.dto.MemberMessage;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.ui.adapter.MemberManageAdapter;
import com.lantatia.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinMeetingUserListActivity extends Activity implements BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener {

    private RecyclerView recyclerView;
    private MemberManageAdapter userAdapter;
    /**
     * onCreate passes this list instance to the adapter's constructor, and later updates modify it
     * in place instead of assigning a new list.
     */
    private List<MemberInfo> memberList = new ArrayList<>();
    /**
     * Kept in a field so a MemberList event can close a dialog opened against the previous list.
     */
    private CommomDialog kickDialog;
    /**
     * onCreate overwrites this with the intent extra, which is null when the extra is missing.
     */
    private String  masterChatIndex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_join_meeting_list);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        recyclerView = findViewById(R.id.rv_user_recyclerview);
        findViewById(R.id.iv_left).setOnClickListener(this);
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Unchecked cast. A missing extra yields null, which is replaced below by an empty list.
        memberList = (List<MemberInfo>) getIntent().getSerializableExtra("MemberInfos");
        masterChatIndex = getIntent().getStringExtra("meetingMasterChatIndex");
        if (memberList == null) {
            memberList = new ArrayList<>();
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);//设置主布局管理器
        userAdapter = new MemberManageAdapter(R.layout.item_join_user_list, memberList, masterChatIndex);
        userAdapter.setHasStableIds(true);//使列表项使用稳定的 id
        userAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(userAdapter);

        // When a navigation bar is present, adds 130 pixels of bottom padding so the last rows sit
        // above it. The layout params are read and set back unchanged, and the cast requires the
        // list's parent to be a LinearLayout.
        if (CommonUtils.hasNavigationBar(this)){
            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams(); //取列表当前的布局参数

            recyclerView.setPadding(0, 0, 0, 130);
            recyclerView.setLayoutParams(linearParams2);//使布局参数应用到列表
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before finishing so no further events are delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    /**
     * A MemberList event replaces the whole list with the members it carries. It also closes a
     * pending kick dialog whose member may be gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberList memberList) {
        // Copying first keeps the members when the event carries this same list object, which
        // clear() would otherwise empty.
        List<MemberInfo> members = new ArrayList<>(memberList.members);
        this.memberList.clear();
        this.memberList.addAll(members);
        userAdapter.notifyDataSetChanged();
        if (kickDialog != null && kickDialog.isShowing()) {
            kickDialog.dismiss();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes memberList directly. The silent flag is toggled on the member object
        // itself, only that row is redrawn, and the changed member is then posted with a null
        // second MemberMessage argument.
        if (view.getId() == R.id.iv_unmute) {
            MemberInfo memberInfo = memberList.get(position);
            memberInfo.setSilent(!memberInfo.isSilent());
            userAdapter.notifyItemChanged(position);
            EventBus.getDefault().post(new MemberMessage(memberInfo, null));
        } else if (view.getId() == R.id.iv_kick_out) {
            showKickOutDialog(memberList.get(position));
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    private void showKickOutDialog(final MemberInfo memberInfo) {
        kickDialog = new CommomDialog(this, "是否将 " + memberInfo.getRealName() + " 踢出房间，踢出后将无法再次加入房间", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirmed) {
                if (confirmed) {
                    // The flag is toggled, not set, and the member is then removed from the list,
                    // so each member can be kicked from this screen only once.
                    memberInfo.setIskickOut(!memberInfo.isIskickOut());
                    EventBus.getDefault().post(new MemberMessage(memberInfo, null));
                    memberList.remove(memberInfo);
                    userAdapter.notifyDataSetChanged();
                    // Closes the screen once at most one member remains. For example, with three
                    // members the first kick leaves two and the list stays open; the second leaves
                    // one and the activity finishes.
                    if (memberList.size() <= 1) {
                        finish();
                    }
                }
                // Runs for both confirm and cancel, so the dialog closes after either choice.
                kickDialog.dismiss();
            }
        });
        kickDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.setLightStatusBar(this, true);
    }
}
