/*
 * Takes message, chat and WebSocket info in its constructor but stores none of them.
 */
package com.lantatia.video.dto;

import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.WebSocketInfo;

public class EmptyChatHolder {

    public EmptyChatHolder(MessageInfo message, ChatMsgInfo chatMsg, WebSocketInfo webSocket) {

    }
}
