/*
 * One level of the organisation browser: it lists a department's child departments and its
 * members, and when selection is on it lets the user tick members. Department data, breadcrumb
 * text, entry mode and target group come from the launch extras, while the selected ids and member
 * map come from DispatcherActivity. Tapping a child department launches another instance of this
 * fragment one level deeper. The Done button either adds the selected ids to groupInfo's group or
 * sets the activity's isMeetingStarted flag, which makes each level finish in onResume.
 */
package com.lantatia.video.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.presenter.DepartChildPresenter;
import com.lantatia.video.ui.adapter.DepartChildAdapter;
import com.lantatia.video.ui.adapter.MemberSelectAdapter;
import com.lantatia.video.ui.iview.IDepartChildFragment;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.StatusBarUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartChildFragment extends BaseMvpFragment<IDepartChildFragment, DepartChildPresenter> implements IDepartChildFragment, BaseQuickAdapter.OnItemChildClickListener{

    private RecyclerView          departChildRecyclerview;      //子部门列表
    private RecyclerView          memberRecyclerview;           //人员成员
    private List<DepartInfo>      departChildInfos    = new ArrayList<>();
    private DepartChildAdapter    adapter;
    private List<MemberInfo>      memberInfos         = new ArrayList<>();
    private MemberSelectAdapter   memberAdapter;
    private TextView              tvDepartNames;

    /**
     * Selected members keyed by user id, with memberIds holding the same ids as a list; both are
     * taken from DispatcherActivity and changed together when a member is ticked.
     */
    private Map<String, MemberInfo> memberInfoMap     = new HashMap<>();
    private List<String>            memberIds         = new ArrayList<>();
    /**
     * User ids already in the target group; members with these ids are left out of the list.
     */
    private List<String>            groupMembers      = new ArrayList<>();         //组内成员
    private String                entrance            = "";                        //入口
    private GroupInfo             groupInfo;                                       //增加人员组信息



    /**
     * Whether members can be ticked; passed on unchanged to deeper levels and to
     * MemberSelectAdapter.
     */
    private boolean isSelect    = false;




    @Override
    public void onChildCreateView(View childView) {
        showContentLayout(false);
        departChildRecyclerview = (RecyclerView) findViewById(R.id.depart_child_recyclerview);
        memberRecyclerview      = (RecyclerView) findViewById(R.id.member_recyclerview);
        tvDepartNames           = (TextView) findViewById(R.id.tv_depart_names);

        DepartInfo departInfo = (DepartInfo) getSerializableExtra("DepartInfo");

        String departNames    = "";
        String departName     = "";
        String departId       = "";
        departNames     = getStringExtra("DepartNames","");
        isSelect        = getBooleanExtra("isSelect", false);
        entrance        = getStringExtra("Entrance", "");
        groupMembers    = getStringArrayListExtra("MemberLiat");
        groupInfo       = (GroupInfo) getSerializableExtra("GroupInfo");
        memberInfoMap   = ((DispatcherActivity)getActivity()).getMemberMap();
        memberIds       = ((DispatcherActivity)getActivity()).getSelectedIds();
        setTitle(entrance);
        // Without a DepartInfo extra, departId stays empty and the member list starts empty until
        // onMemberSucceed fills it.
        if(departInfo != null) {
            departName = departInfo.getDepartName();
            departId   = departInfo.getDepartId();
            if(!CommonUtils.isListEmpty(departInfo.getUserData())){
                memberInfos.addAll(departInfo.getUserData());
            }
        }
        // The breadcrumb grows by one segment per level: an empty DepartNames shows the root label
        // alone, otherwise departNames plus departName and a slash, e.g. "A/" and "Sales" give
        // "A/Sales/" with "Sales" as the title.
        tvTitle.setText(TextUtils.isEmpty(departNames)?"通讯录" : departName);
        tvDepartNames.setText(TextUtils.isEmpty(departNames)?"通讯录/" : departNames + departName + "/");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        departChildRecyclerview.setLayoutManager(linearLayoutManager);
        adapter = new DepartChildAdapter(R.layout.item_depart_child_list, departChildInfos);
        // Both adapters send child clicks to this fragment; onItemChildClick tells them apart by
        // view id.
        adapter.setOnItemChildClickListener(this);
        departChildRecyclerview.setAdapter(adapter);

        LinearLayoutManager memberLinearLayoutManager = new LinearLayoutManager(getActivity());
        memberLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        memberRecyclerview.setLayoutManager(memberLinearLayoutManager);
        memberAdapter = new MemberSelectAdapter(R.layout.item_member, memberInfos,isSelect);
        memberAdapter.setOnItemChildClickListener(this);
        memberRecyclerview.setAdapter(memberAdapter);

        // Asks for the children of departId; onDepartChildSucceed and onMemberSucceed below
        // replace the lists the two adapters hold.
        mPresenter.requestDepartChildDepart(AppConfig.userInfo.getUserId(), departId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_depart_child;
    }

    @Override
    public void setTitleBar(View titleRl) {
    }

    private void setTitle(String entrance){
        // The "Address" entrance hides the Done button, and every deeper level is launched with
        // it, so Done appears only on a level opened with another entrance.
        if ("Address".equals(entrance)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("完成 ");
            tvRight.setTextSize(14f);
            tvRight.setTextColor(Color.BLACK);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null && groupInfo != null && AppConfig.userInfo != null) {
                        // Ids are joined with a trailing comma, e.g. u1 and u2 give "u1,u2,".
                        // Without a presenter, group or logged-in user the button instead sets
                        // isMeetingStarted and finishes, and each level below then finishes in its
                        // onResume.
                        String ids = "";
                        for (String id : memberIds) {
                            ids = ids + id + ",";
                        }
                        mPresenter.requestAddGroupUser(AppConfig.userInfo.getUserId(), groupInfo.getGroupId(), ids);
                    } else {
                        DispatcherActivity activity = (DispatcherActivity)getActivity();
                        activity.isMeetingStarted = true;
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Opening a child passes the current breadcrumb text, the Address entrance and the
        // isSelect mode to a new instance of this fragment.
        if (view.getId() == R.id.rl_depart_child_click) {
            DepartInfo departInfo = departChildInfos.get(position);
            String departNames = tvDepartNames.getText().toString();
            DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_depart_child)
                    .putSerializable("DepartInfo", departInfo)
                    .putString("DepartNames",departNames)
                    .putString("Entrance","Address")
                    .putBoolean("isSelect",isSelect)
                    .navigation();
        } else if (view.getId() == R.id.rl_member_click) {
            MemberInfo memberInfo = memberInfos.get(position);
            if (isSelect) {
                // The local isSelect shadows the field and holds the member's new state; the map,
                // the id list and the row are all updated to match it, and taps do nothing when
                // selection is off.
                boolean isSelect = !memberInfo.isSelect();
                if (isSelect) {
                    memberInfoMap.put(memberInfo.getUserId(), memberInfo);
                } else {
                    memberInfoMap.remove(memberInfo.getUserId());
                }
                if(isSelect){
                    memberIds.add(memberInfo.getUserId());
                }else{
                    memberIds.remove(memberInfo.getUserId());
                }

                memberInfo.setSelect(isSelect);

                memberAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();

        StatusBarUtil2.setStatusBarColor(getActivity(), AppConfig.color_2);
        CommonUtils.setLightStatusBar(getActivity(), true);
        // Re-reads the shared selection and re-marks each member, so ticks made at a deeper level
        // show here after coming back.
        memberIds     = ((DispatcherActivity)getActivity()).getSelectedIds();
        memberInfoMap = ((DispatcherActivity)getActivity()).getMemberMap();
        for (MemberInfo memberInfo : memberInfos) {
            memberInfo.setSelect(memberIds.contains(memberInfo.getUserId()));
        }
        if(memberAdapter!=null){
            memberAdapter.notifyDataSetChanged();
        }
        // The flag set by Done makes every stacked level close as it resumes.
        if(((DispatcherActivity)getActivity()).isMeetingStarted){
            finish();
        }
    }
    @Override
    public void onDepartChildSucceed(List<DepartInfo> list) {
        if (list != null) {

            departChildInfos.clear();
            departChildInfos.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDepartChildFailure(String failureMessage) {
        if(!TextUtils.isEmpty(failureMessage))
            showErrorToast(failureMessage);
    }

    @Override
    public void onMemberSucceed(List<MemberInfo> list) {
        if (list != null) {
            // Members are marked from the current selection before the group filter drops those
            // already in the group.
            if(!CommonUtils.isListEmpty(memberIds)){
                for (MemberInfo member : list) {
                    member.setSelect(memberIds.contains(member.getUserId()));
                }
            }

            memberInfos.clear();
            memberInfos.addAll(detectionMemberIsExists(list));
            memberAdapter.notifyDataSetChanged();
        }
    }

    // 过滤掉已在组内的成员
    private List<MemberInfo> detectionMemberIsExists(List<MemberInfo> list){
        // When groupMembers holds ids, a new list without them is built, e.g. group u1 and fetched
        // u1, u2 leave only u2; otherwise the fetched list is returned as is.
        if(!CommonUtils.isListEmpty(groupMembers) && groupMembers.size() > 0){
            List<MemberInfo> newList = new ArrayList<>();
            for (MemberInfo member : list) {
                if(!groupMembers.contains(member.getUserId())){
                    newList.add(member);
                }
            }
            return newList;
        }
        return list;
    }

    @Override
    public void swipeRefresh() {

    }

    @Override
    public void onAddMemberSucceed(String status) {
        ((DispatcherActivity)getActivity()).getSelectedIds().clear();
        ToastUtil.showShort(getActivity(), "邀请成功");
        finish();
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the add-to-group flow clears the shared selection when this level is destroyed.
        if(groupInfo != null){
            ((DispatcherActivity)getActivity()).getSelectedIds().clear();
        }
    }
}
