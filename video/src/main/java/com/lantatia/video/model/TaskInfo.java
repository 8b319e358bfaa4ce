/*
 * Describes one task together with its media: separate lists of AudioInfo, ImgInfo and VideoInfo
 * alongside nine String fields such as taskId, taskName, taskStatus and the lan and lon pair. All
 * fields are private, null until set, and passed through unchanged. The class never checks that
 * the media lists belong to this taskId and never converts any text value.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the three media lists. VideoInfo is serializable, and
 * AudioInfo and ImgInfo must be as well for the write to succeed.
 */
public class TaskInfo implements Serializable {

    private List<AudioInfo> audioList;

    private String createTime;

    private List<ImgInfo> imgList;

    private String kssj;

    private String lan;

    private String lon;

    private String remark;

    private String taskId;

    private String taskName;

    private String taskStatus;

    private List<VideoInfo> videoList;

    /**
     * zxrNames is one String rather than a list, so any splitting into separate names is left to
     * the caller.
     */
    private String zxrNames;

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

    public void setZxrNames(String zxrNames) {
        this.zxrNames = zxrNames;
    }
}
