/*
 * Callback contract that receives a list of task events on success, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.TaskEventInfo;

import java.util.List;

public interface IAKeyCommandFragment {
    void onTaskEventInfoSucceed(List<TaskEventInfo> list);

    void onRequesFailure(String message);
}
