/*
 * Carries a request id and a blacklist flag, both as strings, with getters, setters and a toString
 * that prints the two fields.
 */
package com.lantatia.video.model;

public class BlacklistInfo {
    private String requestId;
    /**
     * Kept as a String rather than a boolean, so callers compare its text, and it is null until
     * set.
     */
    private String inBlacklist;
    public String getInBlacklist() {
        return inBlacklist;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setInBlacklist(String inBlacklist) {
        this.inBlacklist = inBlacklist;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example requestId='null'.
        return "BlacklistInfo{" +
                "requestId='" + requestId + '\'' +
                ", inBlacklist='" + inBlacklist + '\'' +
                '}';
    }
}
