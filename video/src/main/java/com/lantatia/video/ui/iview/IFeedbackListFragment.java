/*
 * Receives TaskDetailsInfo for a task query, or a failure string.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.TaskDetailsInfo;

public interface IFeedbackListFragment {
    void onQfqzTaskQueryDetailsSucceed(TaskDetailsInfo taskDetailsInfo);
    void onQfqzTaskQueryDetailsFailure(String result);
}
