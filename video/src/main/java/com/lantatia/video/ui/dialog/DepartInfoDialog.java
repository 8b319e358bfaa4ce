/*
 * Shows a bottom sheet for browsing a unit hierarchy one level at a time and picking a unit.
 * Several units can be picked when multi mode is on and the user type is "police". A horizontal
 * breadcrumb row shows the path taken, and a vertical list shows the children of the current
 * level. Tapping a child's name drills down; tapping a breadcrumb jumps back to that level. Every
 * move goes through loadDeparts, which cancels the previous request so only the newest level fills
 * the list. The single pick lives in selectedDepart and the multi picks in selectedDeparts keyed
 * by id. Multi picks survive navigation because onDepartsLoaded re-marks each loaded item from the
 * map. onStop cancels any in-flight request and onStart reissues it.
 */
package com.lantatia.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.ui.adapter.DepartNameAdapter;
import com.lantatia.video.ui.adapter.DepartSelectAdapter;
import com.lantatia.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @ClassName DepartInfoDialog
 * @Description 选择单位
 */
public class DepartInfoDialog extends Dialog implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private RecyclerView memberListView = null;
    private RecyclerView departNameListView = null;
    private TextView titleView = null;
    private DepartNameAdapter departNameAdapter = null;
    private DepartSelectAdapter memberAdapter = null;
    private DepartInfoSelectListener listener = null;

    private List<DepartInfo> departs = new ArrayList<>();
    /**
     * Path from the root entry built in onCreate to the level currently shown; the last entry is
     * the current level.
     */
    private List<DepartInfo> breadcrumbs = new ArrayList<>();
    /**
     * Multi-select picks keyed by DepartInfo id. They are kept across levels and re-applied to
     * each newly loaded level.
     */
    private Map<String, DepartInfo> selectedDeparts = new HashMap<>();
    private DepartInfo selectedDepart = null;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private boolean multiSelect;
    private String unitId;
    /**
     * The latest request, and the parent id of a request that has not yet delivered. pendingPid
     * returns to null once the request succeeds or fails.
     */
    private Subscription departsSubscription = null;
    private String pendingPid = null;

    public DepartInfoDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, String unitid, boolean multi) {
        super(context, R.style.MyDialog);
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.multiSelect = multi;
        this.unitId = unitid;
    }

    /**
     * Unsubscribing the earlier request first stops a slow response for an old level from
     * overwriting a newer one. Example: tap A, then B before A's children arrive; only B's list is
     * shown.
     */
    private void loadDeparts(String pid) {
        if (departsSubscription != null) {
            departsSubscription.unsubscribe();
        }
        // Set before subscribing, so that if the response is delivered during subscribe, the
        // callback's reset to null is the value that remains.
        pendingPid = pid;
        departsSubscription = HomeApi.requestDepartinfo(pid).subscribe(new Action1<List<DepartInfo>>() {
            @Override
            public void call(List<DepartInfo> departInfos) {
                pendingPid = null;
                onDepartsLoaded(departInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                pendingPid = null;
                showToast(throwable.getMessage());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads only a request that onStop cut off: the subscription is unsubscribed but
        // pendingPid is still set. A finished request has already cleared pendingPid, so nothing
        // is fetched again.
        if (pendingPid != null && departsSubscription != null && departsSubscription.isUnsubscribed()) {
            loadDeparts(pendingPid);
        }
    }

    @Override
    protected void onStop() {
        // Cancels the in-flight load so no result is delivered while the dialog is stopped.
        // pendingPid is left set so onStart can resume the load.
        if (departsSubscription != null) {
            departsSubscription.unsubscribe();
        }
        super.onStop();
    }

    public void setListener(DepartInfoSelectListener listener) {
        this.listener = listener;
    }

    public void showToast(String errMsg) {
        ToastUtil.showShort(getContext(), errMsg);
    }

    /**
     * The server returns new objects, so each item's select flag is rebuilt from selectedDeparts
     * by id. Example: if the map holds id "7", only the item with id "7" comes back marked. When
     * the map is empty, items keep the flags they arrived with.
     */
    public void onDepartsLoaded(List<DepartInfo> types) {
        departs.clear();
        if (selectedDeparts != null && selectedDeparts.size() > 0) {
            for (DepartInfo item : types) {
                item.setSelect(false);
                DepartInfo tmpInfo = selectedDeparts.get(item.getId());
                if (tmpInfo != null) {
                    item.setSelect(true);
                }
            }
        }

        if (!CommonUtils.isListEmpty(types)) {
            departs.addAll(types);
        }
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The close view only dismisses. The confirm view reports the selections and then
        // dismisses. Any other view leaves the dialog open.
        if (v.getId() != R.id.tv_close_select_member) {
            if (v.getId() != R.id.tv_select_member) {
                return;
            }
            if (listener != null) {
                // Both selections are always passed. multiSelect alone does not show which one was
                // filled, because non-police users in multi mode fill selectedDepart.
                listener.onSelectDepartInfo(selectedDepart, selectedDeparts, multiSelect);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_departinfo);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        findViewById(R.id.tv_close_select_member).setOnClickListener(this);
        findViewById(R.id.tv_select_member).setOnClickListener(this);
        memberListView = findViewById(R.id.member_list_recyclerview);
        departNameListView = findViewById(R.id.depart_name_recyclerview);
        titleView = findViewById(R.id.tv_select_dapart_title);
        if (memberAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            memberListView.setLayoutManager(layoutManager);
            memberAdapter = new DepartSelectAdapter(R.layout.item_select_departinfo, departs, multiSelect);
            memberAdapter.setOnItemChildClickListener(this);
            memberListView.setAdapter(memberAdapter);
        }

        // Both branches build an empty root entry; only the title text differs. The root gets
        // unitId as its id, so tapping it reloads the top level.
        String name;
        DepartInfo root;
        if (multiSelect) {
            name = "选择管辖区";
            titleView.setText("选择管辖区");
            root = new DepartInfo();
        } else {
            name = "选择单位";
            titleView.setText("选择单位");
            root = new DepartInfo();
        }
        root.setId(unitId);
        root.setName(name);
        // onCreate runs once per dialog instance, so the root is added to breadcrumbs only once.
        breadcrumbs.add(root);
        if (departNameAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            departNameListView.setLayoutManager(layoutManager);
            departNameAdapter = new DepartNameAdapter(R.layout.item_depart_name, breadcrumbs);
            departNameAdapter.setOnItemChildClickListener(this);
            departNameListView.setAdapter(departNameAdapter);
        }
        loadDeparts(unitId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggling is used only when multiSelect is on and AppConfig.userType equals "police".
        // Otherwise a tap sets the single selection, even in multi mode. In the toggle path, the
        // item's flag and the map are updated together so they stay in step.
        if (view.getId() == R.id.iv_select) {
            if (multiSelect && "police".equals(AppConfig.userType)) {
                departs.get(position).setSelect(!departs.get(position).isSelect());
                if (departs.get(position).isSelect()) {
                    selectedDeparts.put(departs.get(position).getId(), departs.get(position));
                } else {
                    selectedDeparts.remove(departs.get(position).getId());
                }
                // Without an adapter the refresh is skipped, but the changed selection is kept.
                if (memberAdapter == null) return;
            } else {
                selectedDepart = departs.get(position);
                if (memberAdapter == null) return;
                memberAdapter.setSelectedDepart(selectedDepart);
            }
            memberAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_departinfo_name) {
            // The child request starts before the tapped item is pushed as a breadcrumb. The list
            // keeps showing the old level until the response replaces departs.
            loadDeparts(departs.get(position).getId());
            breadcrumbs.add(departs.get(position));
            if (departNameAdapter != null) {
                departNameAdapter.notifyDataSetChanged();
                departNameListView.scrollToPosition(departNameAdapter.getItemCount() - 1);
            }
        } else if (view.getId() == R.id.tv_depart_name) {
            // Copies breadcrumbs in order, up to and including the first one whose id matches the
            // tapped entry. Example: root, A, B, C with A tapped becomes root, A, and then A's
            // children are loaded. Tapping the last crumb just reloads the current level.
            DepartInfo info = breadcrumbs.get(position);
            List<DepartInfo> breadcrumbsTemp = new ArrayList<>();
            for (DepartInfo breadcrumb : breadcrumbs) {
                boolean isEqual = breadcrumb.getId().equals(info.getId());
                breadcrumbsTemp.add(breadcrumb);
                if (isEqual) {
                    break;
                }
            }
            breadcrumbs.clear();
            breadcrumbs.addAll(breadcrumbsTemp);
            if (departNameAdapter != null) {
                departNameAdapter.notifyDataSetChanged();
                departNameListView.scrollToPosition(departNameAdapter.getItemCount() - 1);
            }
            loadDeparts(info.getId());
        }
    }

    public interface DepartInfoSelectListener {
        void onSelectDepartInfo(DepartInfo info, Map<String, DepartInfo> infos, boolean isMulti);
    }
}
