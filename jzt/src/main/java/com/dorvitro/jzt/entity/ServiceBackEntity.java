/*
 * Maps the compare reply by field name. The similarity and both thresholds are strings here,
 * whereas FaceLivenessExpActivity reads the same fields as doubles straight from the JSON.
 */
package com.dorvitro.jzt.entity;

/**
 * Reply of the server's face compare (usual/face/jzt_id_compare).
 */
public class ServiceBackEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * ref_thres_e3 and ref_thres_e4 are the two thresholds the compare step chooses between,
     * depending on Config's benchmark.
     */
    public static class DataBean {
        private String similarity;
        private String ref_thres_e3;
        private String ref_thres_e4;

        public String getSimilarity() {
            return similarity;
        }

        public String getRef_thres_e3() {
            return ref_thres_e3;
        }

        public String getRef_thres_e4() {
            return ref_thres_e4;
        }
    }
}
