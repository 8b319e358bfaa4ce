/*
 * Receives task details and a feedback-status update result, and each request has its own success
 * and failure callback.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.TaskDetailsInfo;

public interface IQfqzTaskExecutionFragment {
    void onQfqzTaskQueryDetailsSucceed(TaskDetailsInfo taskDetailsInfo);
    void onQfqzTaskQueryDetailsFailure(String message);
    void onUpdatefeedbackstatusSucceed(String result);
    void onUpdatefeedbackstatusFailure(String message);
}
