/*
 * Pairs a callback that receives a list of TaskInfo with one that receives a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.TaskInfo;

import java.util.List;

public interface ITaskListFragment {


    /**
     * 获取到任务列表
     */
    void onTaskInfoSucceed(List<TaskInfo> taskInfo);

    /**
     * 请求数据出错
     */
    void  onRequesFailure(String message);
}
