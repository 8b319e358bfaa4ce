/*
 * Lists group members with unmute and kick-out icons. One member, matched by chatIndex, is marked
 * differently from the rest.
 */
package com.lantatia.video.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.model.MemberInfo;

import java.util.List;

/**
 * 群组详情成员
 */

public class MemberManageAdapter extends BaseQuickAdapter<MemberInfo,BaseViewHolder> {


    /**
     * Compared with each member's chatIndex. The matching member shows tv_user_identity, every
     * other member shows lin_user_state, and an empty value hides both.
     */
    private String chatIndex;
    public MemberManageAdapter(int layoutResId, List<MemberInfo> data,String chatIndex) {
        super(layoutResId, data);
        this.chatIndex = chatIndex;
    }




    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        helper.setText(R.id.tv_member_name,item.getRealName());

        // For example, with chatIndex "5", the member whose chatIndex is "5" gets the identity
        // view and the others get the state group.
        helper.setVisible(R.id.tv_user_identity, !TextUtils.isEmpty(chatIndex) && item.getChatIndex().equals(chatIndex) ? true : false);


        helper.setVisible(R.id.lin_user_state,!TextUtils.isEmpty(chatIndex) && !item.getChatIndex().equals(chatIndex));

        // Silent members get the _02 unmute icon and the rest get _01. The kick-out icon is the
        // same for every row.
        helper.setImageResource(R.id.iv_unmute, item.isSilent() ? R.mipmap.unmute_bg_02 : R.mipmap.unmute_bg_01);
        helper.setImageResource(R.id.iv_kick_out, R.mipmap.kick_out_bg_01);

        helper.addOnClickListener(R.id.iv_unmute);
        helper.addOnClickListener(R.id.iv_kick_out);
    }

    /**
     * Ids equal the adapter position rather than anything in the member.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
