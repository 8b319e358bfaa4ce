/*
 * Callbacks for a list of executors. A room lookup reports its own failure apart from the general
 * request failure, and its success carries the executor, the room name and an online-person
 * string.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.ExecutorInfo;

import java.util.List;

public interface IUserListFragment {


    void onRequesUsercurRoomFailure(String failureMsg);

    /**
     * 请求失败
     */
    void onRequestFailure(String msg);

    /**
     * 获得人员列表
     */
    void onExecutorListSucceed(List<ExecutorInfo> executorInfos);

    /**
     * Delivers the ExecutorInfo that was looked up together with two strings from the room
     * response.
     */
    void onRequesRoomSucceed(ExecutorInfo model, String roomName, String currentVideoPersonOnline);
}
