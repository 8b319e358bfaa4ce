/*
 * Holds an id, an eventId and a name, plus AttachmentInfo lists for audio, image and video, each
 * with a plain getter and setter. Lists start null and are stored and returned by reference.
 * Callers must therefore check for null, and changing a returned list changes this object. The
 * class is not Serializable.
 */
package com.lantatia.video.model;

import java.util.List;

public class PerformInfo {

    private String id;
    private String eventId;
    private String name;
    private List<AttachmentInfo> audioList;
    private List<AttachmentInfo> imageList;
    private List<AttachmentInfo> videoList;

    public List<AttachmentInfo> getAudioList() {
        return audioList;
    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public List<AttachmentInfo> getImageList() {
        return imageList;
    }

    public String getName() {
        return name;
    }

    public List<AttachmentInfo> getVideoList() {
        return videoList;
    }

    public void setAudioList(List<AttachmentInfo> audioList) {
        this.audioList = audioList;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageList(List<AttachmentInfo> imageList) {
        this.imageList = imageList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoList(List<AttachmentInfo> videoList) {
        this.videoList = videoList;
    }
}
