package com.dorvitro.jzt.webview.entry.bridge;

/**
 * A page's request to open a page: its address, the kind of address (type "1" asset or http,
 * "2" http, "3" app resource, "4" file, "5" and "6" shared storage), whether it opens in a new
 * page screen, the title mode, the title and the parameter handed to the new page.
 */
public class CreateNewView {
    private String url;
    private String type;
    private boolean newWebView;
    private String showHeader;
    private String title;
    private String param;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public boolean isNewWebView() {
        return newWebView;
    }

    public String getShowHeader() {
        return showHeader;
    }

    public String getTitle() {
        return title;
    }

    public String getParam() {
        return param;
    }
}
