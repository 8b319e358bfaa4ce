/*
 * Five success and failure pairs: publishing a task, loading teams, resolving an address string,
 * uploading a task file that yields a URL, and loading type options. Failures pass a string, and
 * the address failure passes it under the name address.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.OrganizeTeamInfo;
import com.lantatia.video.model.QfqzTaskInfo;
import com.lantatia.video.model.TeamTypeInfo;

import java.util.List;

public interface ITaskPublishFragment {

    void onPublishTaskSucceed(QfqzTaskInfo taskInfo);

    void onPublishTaskFailure(String iterationMessage);

    void onGetTeamsSucceed(List<OrganizeTeamInfo> listTeamInfo);

    void onGetTeamsFailure(String iterationMessage);

    void onBaiduAddressSucceed(String address);

    void onBaiduAddressFailure(String address);

    void onUploadtaskfileSucceed(String fileUrl);

    void onUploadtaskfileFailure(String iterationMessage);

    void onGetselectTypeSucceed(List<TeamTypeInfo> typeInfoList);

    void onGetselectTypeFailure(String message);

}
