/*
 * Receives department data, member lists and team-edit outcomes. Team edits have their own failure
 * callback, separate from the general request failure.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.MemberInfo;

import java.util.List;

public interface IAddTeamMemberFragment {
    void onDepartSucceed(DepartInfo departInfo);

    void onEditTeamSucceed(String result);

    void onEditTeamFailure(String result);

    void onMemberListSucceed(List<MemberInfo> list);

    void onRequestFailure(String result);
}
