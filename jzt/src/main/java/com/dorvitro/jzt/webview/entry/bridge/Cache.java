package com.dorvitro.jzt.webview.entry.bridge;

/**
 * A page's cache entry: its key and content (for getCache, the content is the default).
 */
public class Cache {
    private String key;
    private String content;

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }
}
