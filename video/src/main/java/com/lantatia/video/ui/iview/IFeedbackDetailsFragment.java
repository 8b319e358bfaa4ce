/*
 * Receives one FeedbackInfo on success, or a message on failure.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.FeedbackInfo;

public interface IFeedbackDetailsFragment {
    void onShowfeedbackInfoSucceed(FeedbackInfo feedbackInfo);
    void onShowfeedbackInfoFailure(String message);
}
