package com.dorvitro.jzt.webview.entry.bridge;

/**
 * An installed map app, by the name the page knows it: amap, baidumap or qqmap.
 */
public class mapNameBean {
    private String tname;

    public mapNameBean(String tname) {
        this.tname = tname;
    }

    public String getTname() {
        return tname;
    }
}
