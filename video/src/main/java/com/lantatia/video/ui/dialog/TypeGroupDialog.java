/*
 * Shows a bottom sheet listing type groups fetched from HomeApi with the key given to the
 * constructor. The user taps a row to mark it and presses confirm to report it. The fetched groups
 * are written into groups, the list the adapter was built on in onCreate, so notifyDataSetChanged
 * is enough to show them. show() loads only while groups is empty, so a successful non-empty load
 * is reused and an empty or failed one is retried. The confirm callback passes back requestKey
 * along with the marked group.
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
import com.lantatia.video.model.TypeGroupInfo;
import com.lantatia.video.ui.adapter.TypeGroupAdapter;
import com.lantatia.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @ClassName TypeGroupDialog
 * @Description 选择类型分组
 */
public class TypeGroupDialog extends Dialog implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private RecyclerView listView = null;
    private TypeGroupAdapter adapter = null;
    private TypeGroupSelectListener listener = null;

    /**
     * The adapter holds this exact list object, so it must be refilled in place and never
     * reassigned.
     */
    private List<TypeGroupInfo> groups = new ArrayList<>();
    private TypeGroupInfo selectedGroup = null;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    /**
     * Used as the query for loadGroups and also returned to the listener with the selection.
     */
    private String requestKey;

    public TypeGroupDialog(Context context, String key, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.MyDialog);
        this.requestKey = key;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Clears and refills groups rather than swapping lists, because the adapter reads this same
     * object. A null or empty response leaves the list empty. A load started before the first show
     * finds no adapter yet; the data appears once onCreate builds it.
     */
    private void onGroupsLoaded(List<TypeGroupInfo> types) {
        groups.clear();
        if (!CommonUtils.isListEmpty(types)) {
            groups.addAll(types);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The "" prefix turns a null message into the text "null".
     */
    private void showToast(String errMsg) {
        ToastUtil.showShort(getContext(), "" + errMsg);
    }

    public void setListener(TypeGroupSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The returned subscription is not stored, so nothing in this class cancels it. Its result
     * fills groups whenever it arrives, even after dismissal.
     */
    public void loadGroups(String key) {
        HomeApi.requestTypeGroup(key).subscribe(new Action1<List<TypeGroupInfo>>() {
            @Override
            public void call(List<TypeGroupInfo> typeGroupInfos) {
                onGroupsLoaded(typeGroupInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The close view only dismisses. The confirm view reports requestKey and selectedGroup,
        // which is null if no row was tapped, and then dismisses. Any other view leaves the dialog
        // open.
        if (v.getId() != R.id.tv_close_select_member) {
            if (v.getId() != R.id.tv_select_member) {
                return;
            }
            if (listener != null) {
                listener.onSelectTypeGroupInfo(requestKey, selectedGroup);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_type_group);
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

        // The guard means the list and adapter are built only on first creation. The adapter wraps
        // groups directly.
        if (adapter == null) {
            listView = findViewById(R.id.member_list_recyclerview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            listView.setLayoutManager(layoutManager);
            adapter = new TypeGroupAdapter(R.layout.item_type_group, groups);
            adapter.setOnItemChildClickListener(this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.lin_item_type_group) {
            // position indexes groups because the adapter displays that list. A full refresh
            // redraws both the old and the new highlighted rows.
            selectedGroup = groups.get(position);
            if (this.adapter != null) {
                this.adapter.setSelectedGroup(selectedGroup);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so onCreate has built the adapter before any load result needs
        // refreshing.
        if (CommonUtils.isListEmpty(groups)) {
            loadGroups(requestKey);
        }
    }

    /**
     * key is the requestKey the dialog was built with. group is null if confirm was pressed before
     * any row was tapped.
     */
    public interface TypeGroupSelectListener {
        void onSelectTypeGroupInfo(String key, TypeGroupInfo group);
    }
}
