/*
 * Feedback report contract. It receives a feedback result, selectable team types and task-file
 * upload results, and each of these has its own failure callback. It also exposes a Context and
 * onAddImageInfo, which takes a file path and a type string.
 */
package com.lantatia.video.ui.iview;

import android.content.Context;

import com.lantatia.video.model.FeedbackInfo;
import com.lantatia.video.model.TeamTypeInfo;

import java.util.List;

public interface IFeedbackReportFragment {
    void onTaskfeedbackSucceed(FeedbackInfo feedbackInfo);
    void onTaskfeedbackFailure(String message);
    void onGetselectTypeSucceed(List<TeamTypeInfo> teamTypeInfoList);
    void onUploadtaskfileSucceed(String result);
    void onUploadtaskfileFailure(String result);
    void onGetselectTypeFailure(String result);
    Context getContext();
    /**
     * 添加图片
     */
    void onAddImageInfo(String strPath, String type);

}
