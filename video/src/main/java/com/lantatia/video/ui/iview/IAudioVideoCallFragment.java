/*
 * Two-way contract for a call screen. Besides result callbacks, it exposes call state (room id,
 * event id, silence flag, group, message, chat list, online members) and call actions (switch
 * camera, photograph, hang up, close view) that other code can query or trigger. A room check ends
 * in onRoomExist or onRoomInexistence, and the latter carries a create flag and a room id.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MessageInfo;

import java.util.List;

public interface IAudioVideoCallFragment {
    boolean isAudioSilent();

    void setAudioSilent(boolean isSilent);

    String getVideoType();

    void switchCamera();

    void photograph();

    void hangUpVideoCall();

    void onCaptureRoomId(String roomId);

    /**
     * Carries the master id together with its room id, while onStartCapture carries only the room
     * id.
     */
    void onMeetingMasterIdSucceed(String masterId, String roomId);

    void onStartCapture(String roomId);

    void onSearchSuccess(List<MemberInfo> list);

    void onSearchGroupSuccess(List<GroupInfo> list);

    void onSearchFailure(String message);

    void onRequesFailure(String message);

    void onCreateTempEventSucceed(String eventId);

    void onUpdateEventTitleSuccess();

    void onRoomExist();

    /**
     * The boolean and roomId arrive together, so the implementer can tell from this one call
     * whether to create the missing room and which id to use.
     */
    void onRoomInexistence(boolean isCreateRoom, String roomId);

    GroupInfo getGroupInfo();

    void updateEventTitle(String eventTitle);

    MessageInfo getMessageInfo();

    List<ChatMsgInfo> getChatMsgInfos();

    boolean isTashListView();

    String getRoomId();

    String getTeskEventId();

    void aKeyHelper();

    MemberInfo getMemberInfo();

    List<MemberInfo> getOnlineMembers();

    void onRoomCheckExists();

    void closeVideoView();

    /**
     * Neither upload outcome callback takes arguments, so any file or error detail must come from
     * the implementer's own state.
     */
    void UploadFileFailure();

    void UploadFileSucceed();

    /**
     * Receives a resource id paired with a content string.
     */
    void hasConfigIPC(String resourceId, String content);
}
