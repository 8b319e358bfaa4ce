package com.lantatia.video.comm;

public interface ISendTextWebSocket {

    /**
     * Sends a text message over the web socket.
     */
    void sendSocketMessage(String message);
}
