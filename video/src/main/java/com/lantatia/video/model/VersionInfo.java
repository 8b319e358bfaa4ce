/*
 * Holds four Strings, detail, downUrl, qzsj and softVer, each null until set and returned
 * unchanged.
 */
package com.lantatia.video.model;

public class VersionInfo {
    private String detail;
    private String downUrl;
    private String qzsj;
    /**
     * softVer is text, so comparing two values with String methods orders them by character, not
     * numerically; a numeric comparison needs parsing.
     */
    private String softVer;
    public String getDetail() {
        return this.detail;
    }

    public String getDownUrl() {
        return this.downUrl;
    }

    public String getQzsj() {
        return this.qzsj;
    }

    public String getSoftVer() {
        return this.softVer;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setQzsj(String qzsj) {
        this.qzsj = qzsj;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }
}
