/*
 * Holds one task record with the same shape as the event record: String fields, a UserInfo list
 * under zxr, a zxrNames String, and video, image and audio lists. Accessors pass values straight
 * through, so every list starts null and is shared with callers by reference rather than copied.
 * zxrNames is set separately, and nothing here derives it from zxr.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes zxr and the media lists, so their list objects and elements must
 * be serializable for writing to succeed. No serialVersionUID is declared, so the JVM computes one
 * from the class shape.
 */
public class NewTaskInfo implements Serializable {
    private String createTime;
    private String kssj;
    private String lan;
    private String lon;
    private String remark;
    /**
     * Like every scalar field here, taskId is a String, so this class does no numeric ordering or
     * parsing of it.
     */
    private String taskId;
    private String taskName;
    private String taskStatus;
    private List<UserInfo> zxr;

    private String zxrNames;
    private List<VideoInfo> videoList;
    private List<ImgInfo> imgList;
    private List<AudioInfo> audioList;

    public List<AudioInfo> getAudioList() {
        return audioList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<ImgInfo> getImgList() {
        return imgList;
    }

    public String getKssj() {
        return kssj;
    }

    public String getLan() {
        return lan;
    }

    public String getLon() {
        return lon;
    }

    public String getRemark() {
        return remark;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public List<UserInfo> getZxr() {
        return zxr;
    }

    public String getZxrNames() {
        return zxrNames;
    }

    public void setAudioList(List<AudioInfo> audioList) {
        this.audioList = audioList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImgList(List<ImgInfo> imgList) {
        this.imgList = imgList;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    public void setZxr(List<UserInfo> zxr) {
        this.zxr = zxr;
    }

    public void setZxrNames(String zxrNames) {
        this.zxrNames = zxrNames;
    }
}
