/*
 * Carries a single tn string through a plain setter and getter.
 */
package com.braratra.entry.bridge;

public class AppPayRequest {
    private String tn;

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getTn() {
        return tn;
    }
}
