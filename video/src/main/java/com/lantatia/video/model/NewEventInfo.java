/*
 * Holds one event record: plain String fields, a UserInfo list under zxr, a separate userNames
 * String, and video, image and audio lists. Accessors return or store each field as is, with no
 * copying or checks. Lists therefore start null, and a caller that changes a returned list changes
 * this object's list. Nothing here keeps userNames in step with zxr, so each must be set on its
 * own.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes zxr and the three media lists, so the list objects and their
 * elements must be serializable when an instance is written.
 */
public class NewEventInfo implements Serializable {
    private String bz;
    private String createTime;
    private String id;
    /**
     * lan and lon are kept as Strings, with no parsing or range check.
     */
    private String lan;
    private String lon;
    private String sjmc;
    private String sjzt;
    private String updateTime;
    private List<UserInfo> zxr;

    private String userNames;
    private List<VideoInfo> videoList;
    private List<ImgInfo> imgList;
    private List<AudioInfo> audioList;

    public List<AudioInfo> getAudioList() {
        return audioList;
    }

    public String getBz() {
        return bz;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public List<ImgInfo> getImgList() {
        return imgList;
    }

    public String getLan() {
        return lan;
    }

    public String getLon() {
        return lon;
    }

    public String getSjmc() {
        return sjmc;
    }

    public String getSjzt() {
        return sjzt;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserNames() {
        return userNames;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public List<UserInfo> getZxr() {
        return zxr;
    }

    public void setAudioList(List<AudioInfo> audioList) {
        this.audioList = audioList;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgList(List<ImgInfo> imgList) {
        this.imgList = imgList;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public void setSjzt(String sjzt) {
        this.sjzt = sjzt;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    public void setZxr(List<UserInfo> zxr) {
        this.zxr = zxr;
    }
}
