/*
 * Receives a member's QfqzUserInfo and TaskDetailsInfo from two separate requests, each with its
 * own success and failure callback.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.QfqzUserInfo;
import com.lantatia.video.model.TaskDetailsInfo;

public interface IOrganizeTeamMemberDetailsFragment {
    void onShowmemberdetailSucceed(QfqzUserInfo qfqzUserInfo);
    void onShowmemberdetailFailure(String result);
    void onQfqzTaskQueryDetailsSucceed(TaskDetailsInfo taskDetailsInfo);
    void onQfqzTaskQueryDetailsFailure(String result);
}
