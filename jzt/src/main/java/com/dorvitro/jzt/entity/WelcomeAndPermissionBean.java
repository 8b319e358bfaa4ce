/*
 * Holds a title, top and bottom sections of the same InnerBean type, and a nextPage string, all
 * changed through setters.
 */
package com.dorvitro.jzt.entity;

public class WelcomeAndPermissionBean {
    private String title;
    private InnerBean top;
    private InnerBean bottom;
    /**
     * No constructor sets anything, so every field is null until its setter runs.
     */
    private String nextPage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public InnerBean getTop() {
        return top;
    }

    public void setTop(InnerBean top) {
        this.top = top;
    }

    public InnerBean getBottom() {
        return bottom;
    }

    public void setBottom(InnerBean bottom) {
        this.bottom = bottom;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
