/*
 * Receives a chat index with its message data, a room check outcome, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.ChatMsgInfo;

public interface IPushShareListFragment {

    void onRequesFailure(String message);

    void onChatIndex(ChatMsgInfo chatMsgInfo, String msgData);

    void onRoomExist(ChatMsgInfo chatMsgInfo);

    void onRoomInexistence(String roomId);
}
