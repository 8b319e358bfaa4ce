/*
 * Holds one member record as plain fields, each with a getter and a setter; nothing here computes
 * or checks values. Strings start null, the three booleans start false, publishStatus starts 0 and
 * itemType starts at GROUP_USER, so a new object reads as an unselected, unsilenced group user
 * until a setter changes it. Because the class is Serializable, Java serialization writes every
 * instance field but none of the static constants.
 */
package com.lantatia.video.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and adding or
 * removing a field changes that id.
 */
public class MemberInfo implements Serializable{
    private String id;
    private String userId;
    private String userName;
    private String realName;
    private String chatIndex;
    private String phone;
    private String mobilePhone;
    private String company;
    private String post;
    private String citizenNo;
    private String policeNo;
    private String avatar;
    private String isContacts;
    private String date;
    private String online;

    /**
     * Stored as a String under the spelling stauts, and its accessors getStauts and setStauts use
     * that same spelling.
     */
    private String stauts;

    /**
     * Starts at 0, which matches neither PUBLISH_MIN nor PUBLISH_TO. setPublishStatus stores any
     * int without a range check.
     */
    private int publishStatus;

    /**
     * These are static and not final, so every instance shares them and serialization does not
     * write them.
     */
    public static int PUBLISH_MIN = 1;
    public static int PUBLISH_TO = 2;

    /**
     * Reads GROUP_USER, which starts at 2, when each object is constructed. setItemType accepts
     * any int, not only ADD_USER or GROUP_USER.
     */
    private int itemType = GROUP_USER;//成员类型

    private boolean isSilent = false;
    private boolean iskickOut = false;//是否被踢

    private boolean isSelect = false;

    /**
     * These are the itemType values 1 and 2. They are static and not final, so the itemType
     * default takes whatever GROUP_USER holds at the moment an instance is created.
     */
    public static int ADD_USER  = 1;
    public static int GROUP_USER = 2;



    public String getAvatar() {
        return avatar;
    }

    public String getChatIndex() {
        return chatIndex;
    }

    public String getCitizenNo() {
        return citizenNo;
    }

    public String getCompany() {
        return company;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getIsContacts() {
        return isContacts;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOnline() {
        return online;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoliceNo() {
        return policeNo;
    }

    public String getPost() {
        return post;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getStauts() {
        return stauts;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIskickOut() {
        return iskickOut;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatIndex(String chatIndex) {
        this.chatIndex = chatIndex;
    }

    public void setCitizenNo(String citizenNo) {
        this.citizenNo = citizenNo;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsContacts(String isContacts) {
        this.isContacts = isContacts;
    }

    public void setIskickOut(boolean iskickOut) {
        this.iskickOut = iskickOut;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoliceNo(String policeNo) {
        this.policeNo = policeNo;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSilent(boolean silent) {
        isSilent = silent;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
