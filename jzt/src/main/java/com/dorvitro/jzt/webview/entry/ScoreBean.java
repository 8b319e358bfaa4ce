package com.dorvitro.jzt.webview.entry;

/**
 * Reply of interact/servicescore/geturlscore: the page's score.
 */
public class ScoreBean {
    private String code;
    private String data;

    public String getData() {
        return data;
    }
}
