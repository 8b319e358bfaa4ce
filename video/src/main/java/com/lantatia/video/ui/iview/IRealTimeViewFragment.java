/*
 * Receives a list of TaskEventInfo, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.TaskEventInfo;

import java.util.List;

public interface IRealTimeViewFragment {
    void onTaskEventInfoSucceed(List<TaskEventInfo> list);
    void onRequesFailure(String message);
}
