/*
 * Serializable event record with an id, creation and update times, and the fields sjmc, sjzt, zxr
 * and bz. It also holds coordinates lon and lan as strings, plus three media lists of AudioInfo,
 * VideoInfo and ImgInfo. Serializing an event also serializes those lists, so the list classes and
 * every element must be Serializable for it to succeed. AudioInfo and ImgInfo are declared
 * Serializable. Every field is null until its setter runs.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

public class EventInfo implements Serializable {
    private String id;

    /**
     * Times are kept as strings in whatever form they are supplied; nothing here parses or checks
     * them.
     */
    private String createTime;
    private String updateTime;
    /**事件名称**/
    private String sjmc;
    /**事件状态**/
    private String sjzt;
    /**处理人**/
    private String zxr;
    /**备注**/
    private String bz;
    /**经度**/
    private String lon;
    /**纬度**/
    private String lan;
    /**
     * Each media list is stored and returned by reference, so the caller and this object share the
     * same list.
     */
    private List<AudioInfo> audioList;
    private List<VideoInfo> videoList;
    private List<ImgInfo> imgList;



    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getSjmc() {
        return sjmc;
    }

    public String getSjzt() {
        return sjzt;
    }

    public String getZxr() {
        return zxr;
    }

    public String getBz() {
        return bz;
    }

    /**
     * Coordinates come back as strings, so any numeric use needs parsing and a null check first.
     */
    public String getLon() {
        return lon;
    }

    public String getLan() {
        return lan;
    }

    /**
     * Returns null if no audio list was set, not an empty list.
     */
    public List<AudioInfo> getAudioList() {
        return audioList;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public List<ImgInfo> getImgList() {
        return imgList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public void setSjzt(String sjzt) {
        this.sjzt = sjzt;
    }

    public void setZxr(String zxr) {
        this.zxr = zxr;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    /**
     * Stores the given list itself; later changes to that list are visible through this object.
     */
    public void setAudioList(List<AudioInfo> audioList) {
        this.audioList = audioList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    public void setImgList(List<ImgInfo> imgList) {
        this.imgList = imgList;
    }
}
