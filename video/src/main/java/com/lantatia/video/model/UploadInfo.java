package com.lantatia.video.model;

/**
 * A file uploaded for a chat message: its name and the server path it is reached at.
 */
public class UploadInfo {
    private String name;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
