/*
 * Serializable record of one reply to a task. It holds the task and user ids, the user and real
 * names, location as lon/lan strings, address, category, reply text, status and date. It also
 * carries a list of AttachmentInfo items. All values are plain strings apart from the list, set
 * and read through getters and setters with no checks. Serializing a record also serializes the
 * attachment list, so that list and its elements must be Serializable.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackInfo implements Serializable {
    /**
     * id
     */
    private String id;
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 经度
     */
    private String lon;
    /**
     * 纬度
     */
    private String lan;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 任务类别
     */
    private String feedbackTaskCate;
    /**
     * 地址
     */
    private String address;
    /**
     * 回复内容
     */
    private String feedbackCont;
    /**
     * 回复状态
     */
    private String feedbackStatus;
    /**
     * 回复时间
     */
    private String feedbackDate;
    /**
     * 附件
     */
    private List<AttachmentInfo> attachmentInfoList;

    /**
     * Returns the field as stored, null if never set.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setAttachmentInfoList runs, so
     * check for null before iterating.
     */
    public List<AttachmentInfo> getAttachmentInfoList() {
        return attachmentInfoList;
    }

    public String getFeedbackCont() {
        return feedbackCont;
    }

    /**
     * Date is held as a string; nothing here parses it or checks its format.
     */
    public String getFeedbackDate() {
        return feedbackDate;
    }

    /**
     * Status is a free-form string; no set of allowed values is enforced here.
     */
    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public String getFeedbackTaskCate() {
        return feedbackTaskCate;
    }

    public String getId() {
        return id;
    }

    /**
     * Latitude and longitude are strings, so numeric use needs parsing and a null check.
     */
    public String getLan() {
        return lan;
    }

    public String getLon() {
        return lon;
    }

    public String getRealName() {
        return realName;
    }

    public String getTaskId() {
        return taskId;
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

    /**
     * Stores the caller's list reference, so later edits to that list show through this record.
     */
    public void setAttachmentInfoList(List<AttachmentInfo> attachmentInfoList) {
        this.attachmentInfoList = attachmentInfoList;
    }

    public void setFeedbackCont(String feedbackCont) {
        this.feedbackCont = feedbackCont;
    }

    public void setFeedbackDate(String feedbackDate) {
        this.feedbackDate = feedbackDate;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public void setFeedbackTaskCate(String feedbackTaskCate) {
        this.feedbackTaskCate = feedbackTaskCate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
