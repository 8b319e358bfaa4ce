/*
 * Receives the new-contacts list and apply results, and each request has its own success and
 * failure callback.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface INewFriendFragment {
    void onNewContactsListSucceed(List<MemberInfo> list);

    void onNewContactsListFailure(String result);

    void onApplySucceed(String result);

    void onApplyFailure(String result);
}
