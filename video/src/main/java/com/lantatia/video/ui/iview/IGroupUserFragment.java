/*
 * Receives member lists, a no-argument user-removal notice, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IGroupUserFragment {
    void onDelGroupUserSucceed();

    void onMemberListSucceed(List<MemberInfo> list);

    void onRequestFailure(String message);
}
