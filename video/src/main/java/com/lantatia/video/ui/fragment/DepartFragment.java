/*
 * Top level of the organisation browser: it asks the presenter for the user's base department,
 * shows it as a single row, and opens DepartChildFragment through DispatcherActivity when that row
 * is tapped. isSelect is read from the launch extras and handed to the child, so member selection
 * mode carries through every level.
 */
package com.lantatia.video.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.DomainInfo;
import com.lantatia.video.presenter.DepartPresenter;
import com.lantatia.video.ui.adapter.DepartAdapter;
import com.lantatia.video.ui.iview.IDepartFragment;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.StatusBarUtil2;

import java.util.ArrayList;
import java.util.List;

public class DepartFragment extends BaseMvpFragment<IDepartFragment, DepartPresenter> implements IDepartFragment, BaseQuickAdapter.OnItemChildClickListener{

    private RecyclerView        departRecyclerview;
    private List<DepartInfo>    departInfos         = new ArrayList<>();
    private DepartAdapter       adapter;
    /**
     * Whether deeper levels let members be ticked; onChildCreateView overwrites it from the
     * isSelect extra, so setSelect affects only clicks made after that.
     */
    private boolean             isSelect            = false;

    @Override
    public void onChildCreateView(View childView) {
        showContentLayout(false);
        departRecyclerview = (RecyclerView) findViewById(R.id.depart_recyclerview);
        isSelect = getBooleanExtra("isSelect", false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        departRecyclerview.setLayoutManager(linearLayoutManager);
        adapter = new DepartAdapter(R.layout.item_depart_list, departInfos);
        adapter.setOnItemChildClickListener(this);
        departRecyclerview.setAdapter(adapter);

        // No request is made without a presenter and a logged-in user, so the list stays empty in
        // that case.
        if (mPresenter != null && AppConfig.userInfo != null) {
            mPresenter.requestBaseDepart(AppConfig.userInfo.getUserId());
        }
    }

    @Override
    public void setTitleBar(View titleRl) {
        // This level shows no title bar of its own.
        hideTopTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_depart;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.rl_depart_click){
            // Opens the child level with the Address entrance and the current isSelect; no
            // DepartInfo is passed, so that level starts with an empty department id.
            DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_depart_child)
                    .putSerializable("Entrance","Address")
                    .putBoolean("isSelect",isSelect)
                    .navigation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the status bar colour and light icons each time this fragment resumes.
        StatusBarUtil2.setStatusBarColor(getActivity(), AppConfig.color_2);
        CommonUtils.setLightStatusBar(getActivity(), true);
    }

    @Override
    protected void finish() {
        super.finish();
    }

    @Override
    public void onDepartSucceed(DepartInfo departInfo) {
        // A successful load replaces the list with just this one department; a null result leaves
        // the old row shown.
        if (departInfo != null) {
            departInfos.clear();
            departInfos.add(departInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDepartFailure(String failureMessage) {
        // Empty failure messages are not shown.
        if(!TextUtils.isEmpty(failureMessage))
            showErrorToast(failureMessage);
    }

    @Override
    public void swipeRefresh() {

    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public void onGetSubordinateOrgSucceed(List<DomainInfo> domains) {

    }

    @Override
    public void onGetSubordinateOrgFailure(String failureMessage) {

    }

    @Override
    public void onMessage(String msg) {

    }

    public boolean onBackPressed() {
        return false;
    }
}
