/*
 * Receives results for group-chat creation: selectable team types, department data, the created
 * GroupChatInfo, a team-organizing result and member lists. The type lookup has its own failure
 * callback, while the other requests report through onRequestFailure.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.GroupChatInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.TeamTypeInfo;

import java.util.List;

public interface ICreateGroupChatFragment {
    void onGetselectTypeSucceed(List<TeamTypeInfo> list);

    void onGetselectTypeFailure(String result);

    void onRequestFailure(String result);

    void onDepartSucceed(DepartInfo departInfo);

    void onGroupChatSucceed(GroupChatInfo groupChatInfo);

    void onOrganizeTeamSucceed(String result);

    void onMemberListSucceed(List<MemberInfo> list);
}
