/*
 * Receives one loaded TaskInfo, a finished download as its TaskInfo2 record with the resulting
 * File, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.download2.TaskInfo2;
import com.lantatia.video.model.TaskInfo;

import java.io.File;

public interface ITaskQueryDetailsFragment {

    /**
     * 获取到任务列表
     */
    void onTaskList(TaskInfo taskInfo);


    /**
     * 下载成功
     */
    void onDownloadSucceed(TaskInfo2 taskInfo2, File file);

    /**
     * 请求数据出错
     */
    void onRequestFailure(String message);

}
