/*
 * Delivers a member list, signals that a group transfer succeeded, or reports a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface ITransferGroupChatFragment {

    void onMemberListSucceed(List<MemberInfo> memberInfos);

    void onTransferGroupSucceed();

    void onRequestFailure(String msg);

}
