/*
 * Receives the list of OrganizeTeamInfo teams, or a failure string.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.OrganizeTeamInfo;

import java.util.List;

public interface IOrganizeTeamFragment {
    void onGetTeamsSucceed(List<OrganizeTeamInfo> organizeTeamInfoList);

    void onGetTeamsFailure(String result);

}
