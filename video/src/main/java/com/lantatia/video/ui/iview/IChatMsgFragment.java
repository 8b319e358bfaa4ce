/*
 * Chat screen contract. It exposes a Context and receives upload results with the source File and
 * a type string, plus a room check answered by either onRoomExist or onRoomInexistence.
 */
package com.lantatia.video.ui.iview;

import android.content.Context;

import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.UploadInfo;

import java.io.File;

public interface IChatMsgFragment {
    Context getContext();

    void onUploadImgSucceed(UploadInfo result, File file, String type);

    void onRequestFailure(String message);

    void onRoomExist(ChatMsgInfo chatMsgInfo);

    void onRoomInexistence(String purpose);
}
