/*
 * Receives group settings data: the GroupChatInfo, a department, member lists, a no-argument
 * dissolve notice and failure messages.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.GroupChatInfo;
import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IGroupChatSettingFragment {
    void onRequestFailure(String message);

    void onGroupChatInfoSucceed(GroupChatInfo groupChatInfo);

    void onDissolveGroup();

    void onDepartSucceed(DepartInfo departInfo);

    void onMemberListSucceed(List<MemberInfo> list);
}
