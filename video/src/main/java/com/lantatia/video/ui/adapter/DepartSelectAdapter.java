/*
 * Lists DepartInfo rows with a name and a select icon. Taps on either view are forwarded as child
 * clicks.
 */
package com.lantatia.video.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.model.DepartInfo;

import java.util.List;

/**
 * 我的部门
 */

public class DepartSelectAdapter extends BaseQuickAdapter<DepartInfo,BaseViewHolder> {


    /**
     * Holds the single choice used when the multi-select mode is off. Only its id is compared
     * against each item.
     */
    private DepartInfo selectedDepart;
    private boolean selectable;
    public DepartSelectAdapter(int layoutResId, List<DepartInfo> data,boolean selectable) {
        super(layoutResId, data);
        this.selectable = selectable;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartInfo item) {
        helper.setText(R.id.tv_departinfo_name,""+item.getName());
        // When selectable is true and AppConfig.userType is "police", the icon follows each item's
        // isSelect, so several rows can be checked. Otherwise only the row whose id equals
        // selectedDepart's id is checked, and no row is checked while selectedDepart is null.
        helper.setImageResource(R.id.iv_select,selectable && "police".equals(AppConfig.userType) ?  (item.isSelect() ?  R.mipmap.select_bg : R.mipmap.no_select_bg) :
                selectedDepart != null && selectedDepart.getId().equals(item.getId()) ? R.mipmap.select_bg : R.mipmap.no_select_bg);

        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.tv_departinfo_name);
    }

    /**
     * Only stores the choice. Rows show it after the caller triggers a rebind such as
     * notifyDataSetChanged.
     */
    public void setSelectedDepart(DepartInfo selectedDepart) {
        this.selectedDepart = selectedDepart;
    }
}
