/*
 * Holds a page name and an app download address, both null until their setters are called.
 */
package com.braratra.entry.bridge;

/**
 * Neither field has a default or any check, so a reader must handle null for either value.
 */
public class OpenOtherAppBean {

    /**
     * 页面名称
     */
    private String pageName;
    /**
     * 应用下载地址
     */
    private String downLoadUrl;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
