/*
 * Holds a cost time as an int and four values as Strings, among them similarity and two threshold
 * values, behind plain getters and setters. As a Serializable type, instances can go through Java
 * serialization.
 */
package com.dorvitro.jzt.entity;

import java.io.Serializable;

public class ServiceDataEntity implements Serializable {

    private int cost_time;
    private String ref_thres_e3;
    private String ref_thres_e4;
    private String request_id;
    /**
     * similarity and both ref_thres values are Strings, so any numeric comparison between them
     * needs parsing first, and a null or non-numeric value makes that parse fail.
     */
    private String similarity;

    public int getCost_time() {
        return cost_time;
    }

    public void setCost_time(int cost_time) {
        this.cost_time = cost_time;
    }

    public String getRef_thres_e3() {
        return ref_thres_e3;
    }

    public void setRef_thres_e3(String ref_thres_e3) {
        this.ref_thres_e3 = ref_thres_e3;
    }

    public String getRef_thres_e4() {
        return ref_thres_e4;
    }

    public void setRef_thres_e4(String ref_thres_e4) {
        this.ref_thres_e4 = ref_thres_e4;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }
}
