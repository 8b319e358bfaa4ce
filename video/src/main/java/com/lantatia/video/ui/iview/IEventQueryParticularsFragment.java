/*
 * Receives one event's details, a finished download as its TaskInfo2 and File, or a failure
 * message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.download2.TaskInfo2;
import com.lantatia.video.model.EventInfo;

import java.io.File;

public interface IEventQueryParticularsFragment {
    void onEventInfoSucceed(EventInfo eventInfo);

    void onDownloadSucceed(TaskInfo2 taskInfo, File file);

    void onRequesFailure(String message);
 }
