/*
 * Carries a nested result with a score and a status, plus a risk level string, a long log id, an
 * image string and a list of risk tags, all plain mutable fields. Accessor names keep the
 * snake_case field names.
 */
package com.dorvitro.jzt.entity;

import java.util.List;

public class FaceCallbackBean {

    private ResultBean result;
    private String risk_level;
    /**
     * Held as a long, so ids beyond the int range fit.
     */
    private long log_id;
    private String dec_image;
    private List<String> risk_tag;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getRisk_level() {
        return risk_level;
    }

    public void setRisk_level(String risk_level) {
        this.risk_level = risk_level;
    }

    public long getLog_id() {
        return log_id;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public String getDec_image() {
        return dec_image;
    }

    public void setDec_image(String dec_image) {
        this.dec_image = dec_image;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object; it is null
     * until set.
     */
    public List<String> getRisk_tag() {
        return risk_tag;
    }

    public void setRisk_tag(List<String> risk_tag) {
        this.risk_tag = risk_tag;
    }


    /**
     * Static nested, so it exists without an outer instance; until set, score is 0.0 and
     * verify_status 0, the same as real zero values.
     */
    public static class ResultBean {

        private double score;
        private int verify_status;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public int getVerify_status() {
            return verify_status;
        }

        public void setVerify_status(int verify_status) {
            this.verify_status = verify_status;
        }
    }
}
