/*
 * Lists TypeGroupInfo entries with a 1-based order number, the type name and a select icon. Taps
 * on the row container are forwarded as child clicks.
 */
package com.lantatia.video.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.model.TypeGroupInfo;

import java.util.List;

/**
 * 警种
 */

public class TypeGroupAdapter extends BaseQuickAdapter<TypeGroupInfo,BaseViewHolder> {

    public TypeGroupAdapter(int layoutResId, List<TypeGroupInfo> data) {
        super(layoutResId, data);
    }
    private TypeGroupInfo selectedGroup;

    @Override
    protected void convert(BaseViewHolder helper, TypeGroupInfo item) {
        // The order is the layout position plus one, so the third row shows "3".
        helper.setText(R.id.tv_type_group_order,""+(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_type_group_name,item.getTypename());
        // Only the row whose typecode equals selectedGroup's is checked, and no row is checked
        // while selectedGroup is null.
        helper.setImageResource(R.id.iv_type_group_select,(selectedGroup != null && selectedGroup.getTypecode().equals(item.getTypecode())) ? R.mipmap.select_bg : R.mipmap.no_select_bg);
       helper.addOnClickListener(R.id.lin_item_type_group);
    }

    /**
     * Stores the choice without redrawing; rows change on their next bind.
     */
    public void setSelectedGroup(TypeGroupInfo selectedGroup) {
        this.selectedGroup = selectedGroup;
    }
}
