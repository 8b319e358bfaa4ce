/*
 * A successful team edit passes back teamId, teamName, leaderId and remark, while a failure passes
 * a single string.
 */
package com.lantatia.video.ui.iview;

public interface IOrganizeTeamMemberFragment {
    void onEditTeamSucceed(String teamId, String teamName, String leaderId,String remark);

    void onEditTeamFailure(String result);

}
