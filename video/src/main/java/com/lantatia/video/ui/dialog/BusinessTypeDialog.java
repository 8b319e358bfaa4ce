/*
 * Shows a bottom sheet listing business types fetched from HomeApi with the key given to the
 * constructor. The user taps a row to mark it and presses the confirm view to report it. The
 * fetched types are written into items, the same list the adapter was built on in onCreate, so
 * notifyDataSetChanged is enough to show them. show() starts a load only while items is empty. A
 * successful non-empty load is therefore reused on later shows, while an empty or failed one is
 * retried. The marked row is kept in selectedType and mirrored into the adapter so it can be
 * highlighted.
 */
package com.lantatia.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.R;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.TeamTypeInfo;
import com.lantatia.video.ui.adapter.TeamTypeAdapter;
import com.lantatia.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @ClassName BusinessTypeDialog
 * @Description 选择业务分类
 */
public class BusinessTypeDialog extends Dialog implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private RecyclerView listView = null;
    private TeamTypeAdapter adapter = null;
    private BusinessTypeSelectListener listener = null;

    /**
     * The adapter holds this exact list object, so it must be refilled in place and never
     * reassigned.
     */
    private List<TeamTypeInfo> items = new ArrayList<>();
    private TeamTypeInfo selectedType = null;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private String requestKey;


    public BusinessTypeDialog(Context context, String requestKey, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.MyDialog);
        this.requestKey = requestKey;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Clears and refills items rather than swapping lists, because the adapter reads this same
     * object. A null or empty response leaves the list empty. The adapter is still null if
     * loadTypes ran before the first show; the data then appears once onCreate builds the adapter
     * on this list.
     */
    private void onTypesLoaded(List<TeamTypeInfo> types) {
        items.clear();
        if (!CommonUtils.isListEmpty(types)) {
            items.addAll(types);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The "" prefix turns a null message into the text "null" instead of passing null to the
     * toast.
     */
    private void showError(String errMsg) {
        ToastUtil.showShort(getContext(), "" + errMsg);
    }

    public void setListener(BusinessTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The returned subscription is not stored, so nothing in this class cancels it. Its result
     * lands in items whenever it arrives, even after dismissal.
     */
    public void loadTypes(String case_type) {
        HomeApi.requestGetselectType(case_type).subscribe(new Action1<List<TeamTypeInfo>>() {
            @Override
            public void call(List<TeamTypeInfo> teamTypeInfos) {
                onTypesLoaded(teamTypeInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showError(throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The close view only dismisses. The confirm view reports selectedType and then dismisses.
        // Any other view returns and leaves the dialog open. Confirming before any row is tapped
        // reports null.
        if (v.getId() != R.id.tv_close_select_member) {
            if (v.getId() != R.id.tv_select_member) {
                return;
            }
            if (listener != null) {
                listener.onSelectBusinessTypeInfo(selectedType);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_businesstype);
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

        // The guard means the list and adapter are built only the first time the dialog is
        // created. The adapter wraps items directly.
        if (adapter == null) {
            listView = findViewById(R.id.member_list_recyclerview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            listView.setLayoutManager(layoutManager);
            adapter = new TeamTypeAdapter(R.layout.item_business_type, items);
            adapter.setOnItemChildClickListener(this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.lin_item_team_type) {
            // position indexes items because the adapter displays that list. Giving the adapter
            // the new selection and refreshing everything redraws both the old and the new
            // highlighted rows.
            selectedType = items.get(position);
            if (this.adapter != null) {
                this.adapter.setSelectedType(selectedType);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so onCreate has already built the adapter that onTypesLoaded
        // refreshes. The empty check means a list from an earlier successful load is reused
        // without a new request.
        if (CommonUtils.isListEmpty(items)) {
            loadTypes(requestKey);
        }
    }

    /**
     * Receives the marked type, or null if confirm was pressed before any row was tapped.
     */
    public interface BusinessTypeSelectListener {
        void onSelectBusinessTypeInfo(TeamTypeInfo type);
    }
}
