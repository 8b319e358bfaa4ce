/*
 * Combines member and group search results with task list loading. Group results arrive with a
 * TaskInfo and a boolean flag alongside them. Search and task requests each have their own failure
 * callback.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.TaskInfo;

import java.util.List;

public interface ITaskExecuteFragment {

    void onSearchSuccess(List<MemberInfo> memberInfo);

    void  onSearchFailure(String message);
    /**
     * 搜索群组
     */
    void onSearchGroupSuccess(List<GroupInfo> groupInfos, TaskInfo info,boolean isStartImporent);


    /**
     * 获取到任务列表
     */
    void onTaskInfoSucceed(List<TaskInfo> taskInfo);

    /**
     * 请求数据出错
     */
    void  onRequesFailure(String message);
}
