/*
 * Callbacks for a task detail view. They cover loading one TaskInfo together with the ResourceType
 * it came from, a finished download, three typed upload results plus a message-only one, and a
 * shared failure callback. The implementer must also close itself on request and supply a Context.
 */
package com.lantatia.video.ui.iview;

import android.content.Context;

import com.lantatia.video.data.ResourceType;
import com.lantatia.video.download2.TaskInfo2;
import com.lantatia.video.model.AudioInfo;
import com.lantatia.video.model.ImgInfo;
import com.lantatia.video.model.TaskInfo;
import com.lantatia.video.model.VideoInfo;

import java.io.File;

public interface ITaskDetailsFragment {
    /**
     * 获取到任务列表
     */
    void onTaskList(TaskInfo taskInfo, ResourceType enumFrom);


    /**
     * 下载成功
     */
    void onDownloadSucceed(TaskInfo2 taskInfo2, File file);

    /**
     * 请求数据出错
     */
    void onRequestFailure(String message);


    /**
     * 上传成功
     */
    void onUploadSucceed(String message);

    /**
     * 上传视频
     */

    void onUploadVideoSucceed(VideoInfo videoInfo);

    /**
     * 上传语音
     */
    void onUploadAudioSucceed(AudioInfo audioInfo);

    /**
     * 上传图片
     */
    void onUploadImgSucceed(ImgInfo imgInfo);

    /**
     * Asks the implementer to close its own screen; nothing is passed, so the caller decides when.
     */
    void finishUI();

    /**
     * Lets a caller holding only this interface reach Android resources through the implementer.
     */
    Context getContext();
}
