/*
 * Receives a created meeting's room id, a member list, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IGroupSelectUserFragment {
    void onCreateMeetingSucceed(String roomId);

    void onMemberListSucceed(List<MemberInfo> list);

    void onRequestFailure(String message);
}
