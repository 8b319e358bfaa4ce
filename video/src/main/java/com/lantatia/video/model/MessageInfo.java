/*
 * Holds one chat message as mutable fields. Every String starts as an empty string and unreadNum
 * as 0, so getters return "" rather than null unless a setter or constructor is given null; only
 * id, a boxed Long, starts null. The full constructor and setMessageInfo fill the same fourteen
 * fields and leave address, meetId and chatIndex untouched, while toString prints all seventeen.
 */
package com.lantatia.video.model;

import java.io.Serializable;

public class MessageInfo implements Serializable{

    /**
     * A boxed Long, so unlike the other fields it is null after the no-argument constructor and
     * can be null when copied.
     */
    private Long id;

    private String userId="";
    private String userName="";
    private String content="";
    private String avatar="";
    private String sendTime="";
    private String infoType="";
    private String currUserId="";//自己发送的id

    private String requestType="";//消息类型

    private String groupId="";
    private String groupName="";
    private String optId="";
    private String busId="";
    private String address="";
    private String meetId="";//会议id

    private int unreadNum=0;//未读数

    /**
     * Fixed so that serialized messages stay readable after compatible changes to the fields.
     * Changing this number makes streams written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 7794841109938881749L;

    /**
     * Leaves every field at its initializer: id is null, all Strings are empty and unreadNum is 0.
     */
    public MessageInfo() {
    }

    /**
     * Although declared after a constructor, it is still set to "" before any constructor body
     * runs, because Java runs all field initializers first.
     */
    private  String chatIndex="";


    /**
     * Sets fourteen fields. address, meetId and chatIndex are not parameters and keep their ""
     * defaults. Arguments are stored as given, so passing null makes the matching getter return
     * null.
     */
    public MessageInfo(Long id, String userId, String userName, String content,
            String avatar, String sendTime, String infoType, String currUserId,
            String requestType, String groupId, String groupName, String optId,
            String busId, int unreadNum) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.content = content;
        this.avatar = avatar;
        this.sendTime = sendTime;
        this.infoType = infoType;
        this.currUserId = currUserId;
        this.requestType = requestType;
        this.groupId = groupId;
        this.groupName = groupName;
        this.optId = optId;
        this.busId = busId;
        this.unreadNum = unreadNum;
    }



    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBusId() {
        return busId;
    }

    public String getChatIndex() {
        return chatIndex;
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

    public String getGroupName() {
        return groupName;
    }

    public Long getId() {
        return id;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getMeetId() {
        return meetId;
    }

    public String getOptId() {
        return optId;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public void setChatIndex(String chatIndex) {
        this.chatIndex = chatIndex;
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

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Quotes each String field but not id or unreadNum. A null String prints as null inside its
     * quotes, and a null id prints as a bare null.
     */
    @Override
    public String toString() {
        return "MessageInfo{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", content='" + content + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", infoType='" + infoType + '\'' +
                ", currUserId='" + currUserId + '\'' +
                ", requestType='" + requestType + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", optId='" + optId + '\'' +
                ", busId='" + busId + '\'' +
                ", address='" + address + '\'' +
                ", meetId='" + meetId + '\'' +
                ", unreadNum=" + unreadNum +
                ", chatIndex='" + chatIndex + '\'' +
                '}';
    }

    /**
     * Copies into this object the same fourteen fields that the full constructor takes, while
     * address, meetId and chatIndex keep their current values. info must not be null, or the first
     * getter call throws NullPointerException. References are shared rather than cloned, which has
     * no effect here because String and Long are immutable.
     */
    public void setMessageInfo(MessageInfo info){
        this.id=info.getId();
        this.userId=info.getUserId();
        this.userName=info.getUserName();
        this.content=info.getContent();
        this.avatar=info.getAvatar();
        this.sendTime=info.getSendTime();
        this.infoType=info.getInfoType();
        this.currUserId=info.getCurrUserId();
        this.unreadNum=info.getUnreadNum();
        this.requestType=info.getRequestType();
        this.groupId=info.getGroupId();
        this.groupName=info.getGroupName();
        this.optId=info.getOptId();
        this.busId=info.getBusId();
    }
}
