/*
 * Holds one sender-side message entry: id, username, avatar, send date, chat index and content as
 * strings, plus a nested SpliceInfo. Unlike most records here it does not implement Serializable.
 */
package com.lantatia.video.model;

public class FromInfo {
    private String id;
    private String username;
    private String avatar;
    private String sendDate;
    private String chatIndex;
    private String content;
    /**
     * Nested object stored by reference; null until setSplice is called.
     */
    private SpliceInfo splice;

    /**
     * Leaves every field null.
     */
    public FromInfo(){

    }
    public String getAvatar() {
        return avatar;
    }

    public String getChatIndex() {
        return chatIndex;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * Send date comes back as the stored string, with no parsing.
     */
    public String getSendDate() {
        return sendDate;
    }

    public SpliceInfo getSplice() {
        return splice;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatIndex(String chatIndex) {
        this.chatIndex = chatIndex;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Stores the given object itself, so changes made through it show up here.
     */
    public void setSplice(SpliceInfo splice) {
        this.splice = splice;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
