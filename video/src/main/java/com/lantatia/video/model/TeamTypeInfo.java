package com.lantatia.video.model;

/**
 * One choice of a type group from api.do?getselecttype (for example a business type): typecode
 * is sent back to the server, typename is shown.
 */
public class TeamTypeInfo {
    private String typecode;
    private String typename;

    public String getTypecode() {
        return typecode;
    }

    public String getTypename() {
        return typename;
    }
}
