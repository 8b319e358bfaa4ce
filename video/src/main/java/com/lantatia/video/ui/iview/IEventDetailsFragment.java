/*
 * Event detail screen contract. It receives an event with its ResourceType, separate upload
 * results for image, audio and video, a generic upload result, a downloaded file path and failure
 * messages. It also exposes a Context and a finishUI method that can be called from outside the
 * screen.
 */
package com.lantatia.video.ui.iview;

import android.content.Context;

import com.lantatia.video.data.ResourceType;
import com.lantatia.video.model.AudioInfo;
import com.lantatia.video.model.EventInfo;
import com.lantatia.video.model.ImgInfo;
import com.lantatia.video.model.VideoInfo;

public interface IEventDetailsFragment {
    void onEventInfo(EventInfo eventInfo, ResourceType type);

    void onUploadImgSucceed(ImgInfo imgInfo);

    void onUploadAudioSucceed(AudioInfo audioInfo);

    void onUploadVideoSucceed(VideoInfo videoInfo);

    void onDownloadSucceed(String filePath);

    void onRequestFailure(String message);

    void onUploadSucceed(String result);

    void finishUI();

    Context getContext();
}
