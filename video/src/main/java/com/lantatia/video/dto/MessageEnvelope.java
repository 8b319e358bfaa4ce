/*
 * The constructor takes a message, a chat record and WebSocket info, but only the message is
 * stored and returned by getMessage.
 */
package com.lantatia.video.dto;

import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.WebSocketInfo;

public class MessageEnvelope {
    private MessageInfo message;

    public  MessageEnvelope(MessageInfo message, ChatMsgInfo chatMsg, WebSocketInfo webSocket) {
        this.message = message;
    }
public MessageInfo getMessage() {
    return message;
}
}
