/*
 * Receives a department's member list, or a failure string.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface INewDepartChildFragment {
    void onMemberSucceed(List<MemberInfo> list);

    void onMemberFailure(String result);
}
