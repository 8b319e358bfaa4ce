/*
 * Holds one notification as seven String fields and an int unread count, with plain getters and
 * setters and a toString that prints all eight. Every String starts as "" and unreadNum as 0, so
 * getters return empty values rather than null unless a setter is given null. Unlike MessageInfo,
 * this class is not Serializable.
 */
package com.lantatia.video.model;

public class NotificationInfo {
    private String sendTime="";
    /**
     * The field is spelled desciption, and getDesciption, setDesciption and the toString label all
     * use that spelling.
     */
    private String desciption="";
    private String tel="";
    private String title="";
    private String idNo="";
    private String realname="";
    private int unreadNum=0;//未读数
    private String address="";

    public String getAddress() {
        return address;
    }

    public String getDesciption() {
        return desciption;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getRealname() {
        return realname;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDesciption(String desciption) {
        this.desciption = desciption;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    /**
     * Quotes each String value but not unreadNum. A String set to null prints as null within its
     * quotes.
     */
    @Override
    public String toString() {
        return "NotificationInfo{" +
                "sendTime='" + sendTime + '\'' +
                ", desciption='" + desciption + '\'' +
                ", tel='" + tel + '\'' +
                ", title='" + title + '\'' +
                ", idNo='" + idNo + '\'' +
                ", realname='" + realname + '\'' +
                ", unreadNum=" + unreadNum +
                ", address='" + address + '\'' +
                '}';
    }
}
