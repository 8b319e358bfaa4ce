/*
 * Holds one task record as a mutable bean with twenty-two String fields and a list of
 * AttachmentInfo, each private and reached only through its own getter and setter. No method
 * validates, converts or derives anything, so dates, the lan and lon values, isDel and tasklvl
 * stay as whatever text was stored. Every field is null until its setter runs. TaskDetailsInfo
 * holds an instance of this class as its task part.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so writing an instance also writes the attachment list; that works only
 * if the list object and each AttachmentInfo in it are serializable as well.
 */
public class QfqzTaskInfo implements Serializable {

    private String address;
    /**
     * The list reference is stored as given and returned as is, with no copy. Changes a caller
     * makes to that list show up in this object and in anything else sharing it, and the field may
     * be null.
     */
    private List<AttachmentInfo> attachmentInfoList;
    private String createBy;
    /**
     * createDate and updateDate are plain text. Ordering them needs parsing by the caller, because
     * String comparison follows character order only.
     */
    private String createDate;
    private String createName;
    /**
     * isDel is a String rather than a boolean, so callers test it by comparing text; this class
     * gives no value a meaning.
     */
    private String isDel;
    /**
     * lan and lon are text, not numbers. A caller needing numeric values must parse them and
     * handle null or non-numeric input itself.
     */
    private String lan;
    private String lon;
    private String publishType;
    private String realName;
    private String taskCategory;
    private String taskCont;
    private String taskId;
    private String taskStatus;
    private String taskTitle;
    private String taskType;
    /**
     * The accessor names getTasklvl and setTasklvl give the bean property name tasklvl, matching
     * the field exactly.
     */
    private String tasklvl;
    private String teamId;
    private String teamName;
    private String updateBy;
    private String updateDate;
    private String updateName;
    private String userName;

    public String getAddress() {
        return address;
    }

    public List<AttachmentInfo> getAttachmentInfoList() {
        return attachmentInfoList;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateName() {
        return createName;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getLan() {
        return lan;
    }

    public String getLon() {
        return lon;
    }

    public String getPublishType() {
        return publishType;
    }

    public String getRealName() {
        return realName;
    }

    public String getTaskCategory() {
        return taskCategory;
    }

    public String getTaskCont() {
        return taskCont;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTasklvl() {
        return tasklvl;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateName() {
        return updateName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttachmentInfoList(List<AttachmentInfo> attachmentInfoList) {
        this.attachmentInfoList = attachmentInfoList;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTaskCategory(String taskCategory) {
        this.taskCategory = taskCategory;
    }

    public void setTaskCont(String taskCont) {
        this.taskCont = taskCont;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTasklvl(String tasklvl) {
        this.tasklvl = tasklvl;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
