/*
 * Serializable holder for one audio item that pairs an audio string with its URL. EventInfo keeps
 * a list of these, and the fields are accessed only through plain getters and setters.
 */
package com.lantatia.video.model;

import java.io.Serializable;

public class AudioInfo implements Serializable {
    private String audio;
    private String audioUrl;
    public String getAudio() {
        return audio;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
