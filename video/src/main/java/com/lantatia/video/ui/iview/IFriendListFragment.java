/*
 * Receives the member list on success, or a message on failure.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IFriendListFragment {
    void onRequestFailure(String message);

    void onMemberListSucceed(List<MemberInfo> list);
}
