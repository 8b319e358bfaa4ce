/*
 * Pairs one member with a chat record; both references are stored as given and read back through
 * the two getters, with no checks.
 */
package com.lantatia.video.dto;

import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MemberInfo;

public class MemberMessage {
    private MemberInfo member;
    private ChatMsgInfo chatMsg;

    public MemberMessage(MemberInfo member, ChatMsgInfo chatMsg) {
        this.member = member;
        this.chatMsg = chatMsg;
    }

    public ChatMsgInfo getChatMsgInfo() {
        return chatMsg;
    }

    public MemberInfo getMember() {
        return member;
    }
}
