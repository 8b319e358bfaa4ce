/*
 * Binds each DepartInfo to a row with a circular image, the department name, and a child click on
 * the row container.
 */
package com.lantatia.video.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.ui.widget.CircleImageView;

import java.util.List;

/**
 * 我的部门
 */

public class DepartAdapter extends BaseQuickAdapter<DepartInfo,BaseViewHolder>{

    public DepartAdapter(int layoutResId, List<DepartInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartInfo item) {
        CircleImageView circleImageView = (CircleImageView)helper.getView(R.id.ci_depart_circleimageview);
        // The image is the same fixed resource for every row; nothing from the item is loaded into
        // it.
        circleImageView.setImageResource(R.mipmap.deport_item_bg);

        helper.setText(R.id.tv_depart_name,item.getDepartName());
        helper.addOnClickListener(R.id.rl_depart_click);
    }
}
