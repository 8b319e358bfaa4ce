/*
 * Receives results of friend-related requests: member lists from two separate success callbacks,
 * an apply result string, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IAddFriendFragment {
    void onRequestFailure(String message);

    void onUserInfoSuccess(List<MemberInfo> list);

    void onMemberListSucceed(List<MemberInfo> list);

    void onApplySucceed(String result);
}
