/*
 * Receives user info as a MemberInfo list, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IPersonalCenterFragment {
    void onRequestFailure(String message);

    void onUserInfoSuccess(List<MemberInfo> list);
}
