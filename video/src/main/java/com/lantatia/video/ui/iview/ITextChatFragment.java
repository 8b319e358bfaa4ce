/*
 * An image upload result arrives with its upload info, file and local path; any failure arrives as
 * a message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.UploadInfo;

import java.io.File;

public interface ITextChatFragment {

    void onUploadImgSucceed(UploadInfo uploadInfo, File file,String localPath);

    void onRequestFailure(String message);
}
