/*
 * Holds one video entry: a Long id, five Strings and a selection flag. It is built either empty or
 * with all six data values at once.
 */
package com.lantatia.video.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps instances serialized earlier readable after compatible
     * class changes, as long as this value stays the same.
     */
    private static final long serialVersionUID = 7794841109938881749L;


    public VideoInfo(){

    }
    /**
     * Sets every field except isSelect, which keeps its initializer value of false, because Java
     * runs field initializers before the rest of the constructor body.
     */
    public VideoInfo(Long id, String videoUrl, String video, String path, String time, String size) {
        this.id = id;
        this.videoUrl = videoUrl;
        this.video = video;
        this.path = path;
        this.time = time;
        this.size = size;
    }

    /**
     * id is a boxed Long, so it can be null, and unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private String videoUrl;//基础的信息
    private String video;//展示的网络信息
    private String path;//视频路径
    private String time;//视频的整个时长
    private String size;//视频的大小
    private boolean isSelect = false;//视频是否被选中


    public Long getId() {
        return id;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public String getPath() {
        return this.path;
    }
    public String getSize() {
        return this.size;
    }
    public String getTime() {
        return this.time;
    }
    public String getVideo() {
        return this.video;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * isSelect() and getIsSelect() read the same field, and setSelect and setIsSelect both write
     * it, so bean tools see two property names for one value.
     */
    public boolean isSelect() {
        return this.isSelect;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSize(String size) {
        this.size = size;
    }
    public void setTime(String time) {
        this.time = time;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
