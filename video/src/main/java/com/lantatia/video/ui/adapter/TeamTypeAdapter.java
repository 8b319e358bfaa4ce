/*
 * Lists TeamTypeInfo categories with a 1-based order number, the type name and a select icon. Taps
 * on the row container are forwarded as child clicks.
 */
package com.lantatia.video.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.model.TeamTypeInfo;

import java.util.List;

/**
 * 类别
 */

public class TeamTypeAdapter extends BaseQuickAdapter<TeamTypeInfo,BaseViewHolder>{

    public TeamTypeAdapter(int layoutResId, List<TeamTypeInfo> data) {
        super(layoutResId, data);
    }

    private TeamTypeInfo selectedType;

    @Override
    protected void convert(BaseViewHolder helper, TeamTypeInfo item) {
        // The order is the layout position plus one, so the first row shows "1".
        helper.setText(R.id.tv_team_type_order,""+(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_team_type_name,item.getTypename());
        // Only the row whose typecode equals selectedType's is checked, and no row is checked
        // while selectedType is null.
        helper.setImageResource(R.id.iv_team_select,(selectedType != null && selectedType.getTypecode().equals(item.getTypecode())) ? R.mipmap.select_bg : R.mipmap.no_select_bg);
        helper.addOnClickListener(R.id.lin_item_team_type);
    }

    /**
     * Stores the choice without redrawing; rows change on their next bind.
     */
    public void setSelectedType(TeamTypeInfo selectedType) {
        this.selectedType = selectedType;
    }
}
