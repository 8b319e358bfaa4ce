/*
 * Shows each MemberInfo's real name. Taps on the avatar container are forwarded as child clicks.
 */
package com.lantatia.video.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.model.MemberInfo;

import java.util.List;

/**
 * 群组成员
 */

public class MemberAvatarAdapter extends BaseQuickAdapter<MemberInfo,BaseViewHolder> {

    public MemberAvatarAdapter(int layoutResId, List<MemberInfo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        helper.setText(R.id.tv_user_name,item.getRealName());
        helper.addOnClickListener(R.id.lin_member_avatar);
    }
}
