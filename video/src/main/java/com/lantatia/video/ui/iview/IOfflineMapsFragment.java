/*
 * Receives download state as a TaskInfo2 paired with a File.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.download2.TaskInfo2;

import java.io.File;

public interface IOfflineMapsFragment {
    // 显示正在下载
    void onDownloadState(TaskInfo2 taskInfo, File file);

}
