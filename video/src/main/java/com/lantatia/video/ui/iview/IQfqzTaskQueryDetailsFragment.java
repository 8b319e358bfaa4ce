/*
 * Receives TaskDetailsInfo and a list of OrganizeTeamInfo teams from two requests, each with its
 * own success and failure callback.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.OrganizeTeamInfo;
import com.lantatia.video.model.TaskDetailsInfo;

import java.util.List;

public interface IQfqzTaskQueryDetailsFragment {
    void onQfqzTaskQueryDetailsSucceed(TaskDetailsInfo taskDetailsInfo);
    void onQfqzTaskQueryDetailsFailure(String result);
    void onGetTeamsSucceed(List<OrganizeTeamInfo> organizeTeamInfoList);
    void onGetTeamsFailure(String message);
}
