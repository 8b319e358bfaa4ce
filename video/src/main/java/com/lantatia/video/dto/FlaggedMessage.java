/*
 * Carries a boolean flag with a message and its WebSocket info. The constructor also accepts a
 * chat record, but only the flag, message and socket info are kept and exposed by the getters.
 */
package com.lantatia.video.dto;

import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.WebSocketInfo;

public class FlaggedMessage {
    private boolean flag = false;
    private MessageInfo message;
    private WebSocketInfo webSocket;

    public FlaggedMessage(boolean flag, MessageInfo message, ChatMsgInfo chatMsg, WebSocketInfo webSocket) {
        this.flag = flag;
        this.message = message;
        this.webSocket = webSocket;

    }

    public MessageInfo getMessageInfo() {
        return message;
    }

    public WebSocketInfo getWebSocketInfo() {
        return webSocket;
    }
    public boolean isFlag() {
        return flag;
    }
}
