/*
 * Binds DepartInfo rows to the child-department layout ids. Each row gets a fixed circular image,
 * the department name, and a child click on its row container.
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

public class DepartChildAdapter extends BaseQuickAdapter<DepartInfo,BaseViewHolder>{

    public DepartChildAdapter(int layoutResId, List<DepartInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartInfo item) {
        CircleImageView circleImageView = (CircleImageView)helper.getView(R.id.ci_depart_child_circleimageview);
        circleImageView.setImageResource(R.mipmap.deport_item_bg);

        // Concatenating with "" turns a null name into the shown text "null" instead of passing
        // null.
        helper.setText(R.id.tv_depart_child_name,item.getDepartName()+"");
        helper.addOnClickListener(R.id.rl_depart_child_click);
    }
}
