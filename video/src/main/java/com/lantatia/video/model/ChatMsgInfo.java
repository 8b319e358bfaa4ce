/*
 * Models one chat message row for a BaseRecyclerViewAdapter multi-type list. getItemType returns
 * one of the TYPE_ constants, and the library's multi-item adapter uses that value to pick the row
 * layout. The remaining fields carry the message's sender, room, group, content, media URL and
 * timing as strings. setChatMsgInfo overwrites one instance in place from another. The class is
 * Serializable, so instances can be written out whole.
 */
package com.lantatia.video.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ChatMsgInfo implements MultiItemEntity, Serializable {
    /**
     * Item types come in left/right pairs for text, video call, image and audio, plus 0 for a
     * load-more row. The values must stay distinct because each one keys a layout choice.
     */
    public static final int TYPE_LOAD_MORE = 0;
    public static final int TYPE_TEXT_LEFT = 1;
    public static final int TYPE_TEXT_RIGHT = 2;
    public static final int TYPE_VIDEO_CALL_LEFT = 3;
    public static final int TYPE_VIDEO_CALL_RIGHT = 4;
    public static final int TYPE_IMGE_LEFT = 5;
    public static final int TYPE_IMGE_RIGHT = 6;
    public static final int TYPE_AUDIO_LEFT = 7;
    public static final int TYPE_AUDIO_RIGHT= 8;

    /**
     * Fixed serialVersionUID lets serialized instances stay readable after compatible changes to
     * the class. Change it only when the old serialized form should be rejected.
     */
    private static final long serialVersionUID = 7794841109938881749L;
    /**
     * String fields start as the empty string, so a message built with the no-arg constructor
     * returns "" rather than null until set. The full constructor and setChatMsgInfo store
     * whatever they are given, including null.
     */
    private String userId = "";
    private String roomId = "";
    private String userName = "";
    private String requestType = "";
    private String sendTime = "";
    private String content = "";
    private String avatar = "";
    private String currUserId = "";
    private String chatIndex = "";
    private String type = "";
    private String messageUserId = "";
    private String url = "";
    private String groupId = "";
    /**
     * Boxed Long, so it is null until assigned; unboxing getId() into a long throws
     * NullPointerException in that case.
     */
    private Long id;
    private boolean isJoin = false;
    /**
     * Defaults to TYPE_LOAD_MORE (0), so a message whose item type is never set is treated as the
     * load-more row.
     */
    private int itemType = TYPE_LOAD_MORE;
    /**
     * Neither constructor sets this field and setChatMsgInfo does not copy it. It is false on new
     * objects and keeps its own value when another message is copied in.
     */
    private boolean isShow;
    public ChatMsgInfo() {
    }

    /**
     * Sets every field except isShow in one call. Arguments are stored as given, so passing null
     * replaces the empty-string defaults with null.
     */
    public ChatMsgInfo(Long id, String userId, String roomId, String userName, String requestType, String sendTime, String content, String avatar, String currUserId, String chatIndex, String type, String messageUserId, String url, String groupId, boolean isJoin, int itemType) {
        this.id = id;
        this.userId = userId;
        this.roomId = roomId;
        this.userName = userName;
        this.requestType = requestType;
        this.sendTime = sendTime;
        this.content = content;
        this.avatar = avatar;
        this.currUserId = currUserId;
        this.chatIndex = chatIndex;
        this.type = type;
        this.messageUserId = messageUserId;
        this.url = url;
        this.groupId = groupId;
        this.isJoin = isJoin;
        this.itemType = itemType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChatIndex() {
        return this.chatIndex;
    }

    public String getContent() {
        return content;
    }

    public String getCurrUserId() {
        return currUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Reads the same field as isJoin(), so the two getters always agree.
     */
    public boolean getIsJoin() {
        return this.isJoin;
    }

    /**
     * Returns whichever TYPE_ constant was last stored by the constructor, setItemType or
     * setChatMsgInfo.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMessageUserId() {
        return messageUserId;
    }

    public String getRequestType() {
        return this.requestType;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Same result as getIsJoin(); both names read the one isJoin field.
     */
    public boolean isJoin() {
        return this.isJoin;
    }
    public boolean isShow() {
        return isShow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatIndex(String chatIndex) {
        this.chatIndex = chatIndex;
    }

    /**
     * Copies the sixteen data fields of another message into this one, overwriting them all;
     * isShow is left as it was. A null argument throws NullPointerException at the first getter
     * call. All copied values are Strings, a Long and primitives, none of which can be modified in
     * place, so the two objects share nothing that can change under either one.
     */
    public void setChatMsgInfo(ChatMsgInfo chatMsgInfo) {
        this.id = chatMsgInfo.getId();
        this.userId = chatMsgInfo.getUserId();
        this.roomId = chatMsgInfo.getRoomId();
        this.userName = chatMsgInfo.getUserName();
        this.requestType = chatMsgInfo.getRequestType();
        this.sendTime = chatMsgInfo.getSendTime();
        this.content = chatMsgInfo.getContent();
        this.avatar = chatMsgInfo.getAvatar();
        this.currUserId = chatMsgInfo.getCurrUserId();
        this.chatIndex = chatMsgInfo.getChatIndex();
        this.messageUserId = chatMsgInfo.getMessageUserId();
        this.url = chatMsgInfo.getUrl();
        this.isJoin = chatMsgInfo.getIsJoin();
        // Copying itemType means this object also takes on the source's row layout, not just its
        // content.
        this.itemType = chatMsgInfo.getItemType();
        this.groupId = chatMsgInfo.getGroupId();
        this.type = chatMsgInfo.getType();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrUserId(String currUserId) {
        this.currUserId = currUserId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * setIsJoin and setJoin write the same field, so whichever runs last decides the value.
     */
    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public void setMessageUserId(String messageUserId) {
        this.messageUserId = messageUserId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Only place isShow changes after construction.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
