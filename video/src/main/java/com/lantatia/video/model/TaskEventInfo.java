/*
 * Carries one event record as eight private String fields: id, type and six te-prefixed values,
 * each with its own getter and setter and no checks.
 */
package com.lantatia.video.model;

import java.io.Serializable;

/**
 * Implements Serializable and holds only Strings, so writing an instance depends on no other
 * class.
 */
public class TaskEventInfo implements Serializable {

    private String id;
    /**
     * No field is parsed or checked here. Null, an empty string and any other text are stored and
     * returned unchanged, so callers comparing testatus or type values must handle null
     * themselves.
     */
    private String tecreate;
    private String tedetail;
    private String tename;
    private String teno;
    private String testatus;
    private String teusername;
    private String type;

    public String getId() {
        return id;
    }

    public String getTecreate() {
        return tecreate;
    }

    public String getTedetail() {
        return tedetail;
    }

    public String getTename() {
        return tename;
    }

    public String getTeno() {
        return teno;
    }

    public String getTestatus() {
        return testatus;
    }

    public String getTeusername() {
        return teusername;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTecreate(String tecreate) {
        this.tecreate = tecreate;
    }

    public void setTedetail(String tedetail) {
        this.tedetail = tedetail;
    }

    public void setTename(String tename) {
        this.tename = tename;
    }

    public void setTeno(String teno) {
        this.teno = teno;
    }

    public void setTestatus(String testatus) {
        this.testatus = testatus;
    }

    public void setTeusername(String teusername) {
        this.teusername = teusername;
    }

    public void setType(String type) {
        this.type = type;
    }
}
