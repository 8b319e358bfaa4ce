/*
 * Pairs a profession code with its name as two String fields that start null and are stored and
 * returned unchanged.
 */
package com.lantatia.video.model;

public class ProfessionModel {
    private String professionCode;
    private String professionName;

    public String getProfessionCode() {
        return professionCode;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
