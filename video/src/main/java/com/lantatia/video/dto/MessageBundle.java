/*
 * Holds a message, its chat record and WebSocket info, with the same constructor and getters as
 * ChatPacket, so the two carry identical data under different type names.
 */
package com.lantatia.video.dto;

import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.WebSocketInfo;

public class MessageBundle {
    private MessageInfo message;
    private ChatMsgInfo chatMsg;
    private WebSocketInfo webSocket;

    public MessageBundle(MessageInfo message, ChatMsgInfo chatMsg, WebSocketInfo webSocket) {
        this.message = message;
        this.chatMsg = chatMsg;
        this.webSocket = webSocket;

    }

    public ChatMsgInfo getChatMsgInfo() {
        return chatMsg;
    }

    public MessageInfo getMessageInfo() {
        return message;
    }

    public WebSocketInfo getWebSocketInfo() {
        return webSocket;
    }
}
