/*
 * Maps one page of organisation search results from JSON by field name. data holds an array of
 * records. Each record has the fields a list entry shows, its tags and its geo position. A missing
 * array or list reads as null.
 */
package com.dorvitro.jzt.entity;

import java.util.List;

/**
 * Reply of search/org/search: one page of organisations.
 */
public class SearchEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An array rather than a list; it is null when the page carries no records field.
         */
        private RecordsBean[] records;

        public RecordsBean[] getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String name;
            private String logo;
            private String address;
            private String areaName;
            /**
             * Score is read as a float, so a fractional rating keeps its decimals.
             */
            private float score;
            private List<String> tags;
            /**
             * Position of the organisation as a separate object holding the lat and lon values.
             */
            private GeoBean geo;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getAddress() {
                return address;
            }

            public String getAreaName() {
                return areaName;
            }

            public float getScore() {
                return score;
            }

            public List<String> getTags() {
                return tags;
            }

            public GeoBean getGeo() {
                return geo;
            }

            public static class GeoBean {
                private double lat;
                private double lon;

                public double getLat() {
                    return lat;
                }

                public double getLon() {
                    return lon;
                }
            }
        }
    }
}
