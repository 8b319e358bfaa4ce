/*
 * Lists group members with either a status label or a select icon, plus a captain icon and a
 * highlight for one selected member.
 */
package com.lantatia.video.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.model.MemberInfo;

import java.util.List;

/**
 * 群组成员
 */

public class MemberSelectAdapter extends BaseQuickAdapter<MemberInfo,BaseViewHolder> {

    /**
     * For non-owner rows, showSelect decides whether the select icon replaces the online label.
     */
    public MemberSelectAdapter(int layoutResId, List<MemberInfo> data,boolean showSelect) {
        super(layoutResId, data);
        this.showSelect = showSelect;
    }
    /**
     * The row with the same id as this member gets a grey background, and all others are white.
     */
    private MemberInfo selectedMember;
    private String captainId;

    private boolean showSelect = false;

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        helper.setText(R.id.tv_member_name,""+item.getRealName());
        // Post "1" marks the owner row. It shows the label "群主" in teal and hides the select icon,
        // whatever showSelect is.
        if("1".equals(item.getPost())){
            helper.setVisible(R.id.tv_member_state,true);
            helper.setVisible(R.id.iv_select,false);
            helper.setText(R.id.tv_member_state,"群主");
            helper.setTextColor(R.id.tv_member_state, Color.parseColor("#53CAC6"));
        }else{
            // Online "0" shows "离线" in grey. Any other value, including null, shows "在线" in teal.
            helper.setText(R.id.tv_member_state,"0".equals(item.getOnline()) ? "离线" : "在线");
            helper.setTextColor(R.id.tv_member_state, "0".equals(item.getOnline()) ? Color.parseColor("#999999") : Color.parseColor("#53CAC6"));
            helper.setVisible(R.id.tv_member_state,!showSelect);
            helper.setVisible(R.id.iv_select,showSelect);
        }

        // The captain icon appears only when captainId is non-empty and equals the member's user
        // id.
        helper.setVisible(R.id.iv_captain,!TextUtils.isEmpty(captainId) && item.getUserId().equals(captainId) ? true : false);
        helper.setBackgroundColor(R.id.rl_member_click, (selectedMember != null && selectedMember.getId().equals(item.getId())) ? Color.parseColor("#999999") : Color.parseColor("#ffffff"));
        helper.addOnClickListener(R.id.rl_member_click);

        // The select image follows isSelect even on rows where the icon is hidden.
        helper.setImageResource(R.id.iv_select, item.isSelect() ? R.mipmap.select_bg : R.mipmap.no_select_bg);
    }
}
