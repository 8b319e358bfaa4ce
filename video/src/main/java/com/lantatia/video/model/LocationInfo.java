/*
 * Holds four string values, zbx, zby, xzqhmc and xzqhdm, each with a getter and setter. Every
 * field is null until set, and no parsing or checking is done on them.
 */
package com.lantatia.video.model;

public class LocationInfo {

    private String zbx;
    private String zby;
    private String xzqhmc;
    private String xzqhdm;
    /**
     * Returns the value as stored, including null.
     */
    public String getXzqhdm() {
        return xzqhdm;
    }

    public String getXzqhmc() {
        return xzqhmc;
    }

    public String getZbx() {
        return zbx;
    }

    public String getZby() {
        return zby;
    }

    public void setXzqhdm(String xzqhdm) {
        this.xzqhdm = xzqhdm;
    }

    public void setXzqhmc(String xzqhmc) {
        this.xzqhmc = xzqhmc;
    }

    public void setZbx(String zbx) {
        this.zbx = zbx;
    }

    public void setZby(String zby) {
        this.zby = zby;
    }
}
