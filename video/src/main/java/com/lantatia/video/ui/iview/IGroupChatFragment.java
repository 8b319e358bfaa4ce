/*
 * Group chat contract. It exposes a Context and receives meeting creation, image upload, member
 * list and room check results. The isClickVideo flag is passed through both onCreateMeetingSucceed
 * and onRoomInexistence, so the same flag reaches the implementer on either outcome.
 */
package com.lantatia.video.ui.iview;

import android.content.Context;

import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.UploadInfo;

import java.io.File;
import java.util.List;

public interface IGroupChatFragment {
    Context getContext();

    void onCreateMeetingSucceed(boolean isClickVideo, String roomId, String curMeetingId);

    void onUploadImgSucceed(UploadInfo result, File file, String type);

    void onMemberListSucceed(List<MemberInfo> list);

    void onRequestFailure(String message);

    void onRoomExist(ChatMsgInfo chatMsgInfo);

    void onRoomInexistence(boolean isClickVideo, String curMeetingId);
}
