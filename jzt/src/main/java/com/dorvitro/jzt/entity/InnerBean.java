package com.dorvitro.jzt.entity;

/**
 * One text block of the consent page: its content, the "start,end" range of the link in it and
 * the page the link opens.
 */
public class InnerBean {
    private String content;
    private String sub;
    private String url;

    public String getContent() {
        return content;
    }

    public String getSub() {
        return sub;
    }

    public String getUrl() {
        return url;
    }
}
