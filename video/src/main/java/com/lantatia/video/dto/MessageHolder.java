/*
 * Wraps a single MessageInfo reference, set once in the constructor and returned by getMessage.
 */
package com.lantatia.video.dto;

import com.lantatia.video.model.MessageInfo;

public class MessageHolder {
    private MessageInfo message;

    public MessageHolder(MessageInfo message) {
        this.message = message;
    }

    public MessageInfo getMessage() {
        return message;
    }
}
