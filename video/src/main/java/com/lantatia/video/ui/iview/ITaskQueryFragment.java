/*
 * Delivers a loaded list of QfqzTaskInfo, or a failure message when loading fails.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.QfqzTaskInfo;

import java.util.List;

public interface ITaskQueryFragment {

    /**
     * 获取任务列表
     */
    void onQfqzTaskListSucceed(List<QfqzTaskInfo> list);

    void onQfqzTaskListFailure(String msg);
}
