package com.quanodor.subscription;

/**
 * EventBus event to MapGaodeActivity from the search dialog and the category screen. mPage says
 * what happened: "10" back without a choice, "6" a search (mtype the text, mEdpyte a category id
 * and level its level "1", "2" or "3", or neither for a plain text search), "5" open the category
 * screen, any other value the index of a category shortcut.
 */
public class Searchpop {
    private String mtype;
    private String mPage;
    private String mEdpyte;
    private String level;

    public Searchpop(String mtype, String mPage) {
        this.mtype = mtype;
        this.mPage = mPage;
    }

    public Searchpop(String mtype, String mPage, String mEdpyte, String level) {
        this.mtype = mtype;
        this.mPage = mPage;
        this.mEdpyte = mEdpyte;
        this.level = level;
    }

    public String getMtype() {
        return mtype;
    }

    public String getmPage() {
        return mPage;
    }

    public String getmEdpyte() {
        return mEdpyte;
    }

    public String getLevel() {
        return level;
    }
}
