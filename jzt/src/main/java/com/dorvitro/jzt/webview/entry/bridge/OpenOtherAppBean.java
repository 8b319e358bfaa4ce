/*
 * Carries two Strings used when opening a third-party app, a download address and a page name,
 * through plain getters and setters; both stay null until set.
 */
package com.dorvitro.jzt.webview.entry.bridge;

/**
 * @desc 打开第三方应用返回bean类
 */
public class OpenOtherAppBean {
    private String downLoadUrl;
    private String pageName;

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
