/*
 * Callbacks for viewing and editing contacts. Two separate callbacks each deliver a List of
 * MemberInfo, while friend requests and contact deletion each report success with a message
 * string.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IUserEditFragment {

    void onUserInfoSuccess(List<MemberInfo> message);

    /**
     * 获得成员列表
     */
    void onMemberListSucceed(List<MemberInfo> memberInfos);

    /**
     * 请求失败
     */
    void onRequestFailure(String msg);


    /**
     * 申请加好友
     */
    void onApplySucceed(String msg);

    /**
     * 删除联系人成功
     */
    void onDoDelContactsSucceed(String msg);
}
