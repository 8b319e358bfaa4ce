/*
 * Receives the loaded local images as ImageInfo entries, an upload result, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.ImageInfo;

import java.util.List;

public interface ILocalImageFragment {
    void onRequestFailure(String message);

    void onUploadSucceed(String result);

    void onLoadAllPhoto(List<ImageInfo> mImageList);
}
