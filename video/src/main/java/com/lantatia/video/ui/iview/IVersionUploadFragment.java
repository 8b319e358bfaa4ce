/*
 * Callbacks for an update check that reports a VersionInfo along with a showToast flag, a finished
 * download given as its TaskInfo2 record with the File, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.download2.TaskInfo2;
import com.lantatia.video.model.VersionInfo;

import java.io.File;

public interface IVersionUploadFragment {

    void onDownloadSucceed(TaskInfo2 taskInfo, File file);

    /**
     * 检查更新
     */
    void onVersionUpload(VersionInfo versionInfo,boolean showToast);


    void onRequesFailure(String message);
}
