/*
 * Holds the data for one marker card, set once through the constructor. It has no setters, so a
 * card's values do not change after it is built. km and name are stored but have no getters here.
 */
package com.quanodor.entities;

import java.util.List;

/**
 * One organisation card shown when a map marker is tapped.
 */
public class PlotModel {
    private float km;
    private String re_name;
    private String re_id;
    private String name;
    /**
     * The list is kept as passed, not copied, so later changes to the caller's list show in the
     * card.
     */
    private List<String> tags;
    private String map_name;
    private String map_address;
    private String xiangxi;
    /**
     * The rating value itself, a float read through getScaleRatingBar, not a rating view.
     */
    private float scaleRatingBar;

    public PlotModel(float km, String re_name, String re_id, String name, List<String> tags, String map_name,
                     String map_address, String xiangxi, float scaleRatingBar) {
        this.km = km;
        this.re_name = re_name;
        this.re_id = re_id;
        this.name = name;
        this.tags = tags;
        this.map_name = map_name;
        this.map_address = map_address;
        this.xiangxi = xiangxi;
        this.scaleRatingBar = scaleRatingBar;
    }

    public String getRe_name() {
        return re_name;
    }

    public String getRe_id() {
        return re_id;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getMap_name() {
        return map_name;
    }

    public String getMap_address() {
        return map_address;
    }

    public String getXiangxi() {
        return xiangxi;
    }

    public float getScaleRatingBar() {
        return scaleRatingBar;
    }
}
