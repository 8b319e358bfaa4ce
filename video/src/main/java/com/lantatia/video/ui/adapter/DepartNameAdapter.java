/*
 * Shows each DepartInfo name followed by a slash, so a name "A" reads "A/". Taps on the name text
 * itself are forwarded as child clicks.
 */
package com.lantatia.video.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.model.DepartInfo;

import java.util.List;

/**
 * 我的部门
 */

public class DepartNameAdapter extends BaseQuickAdapter<DepartInfo,BaseViewHolder> {

    public DepartNameAdapter(int layoutResId, List<DepartInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartInfo item) {
        helper.setText(R.id.tv_depart_name,item.getName()+"/");
        helper.addOnClickListener(R.id.tv_depart_name);
    }
}
