package com.lantatia.video.model;

/**
 * One value of an enumeration from api.do?getselecttype (vehicle type, load type, tyre count):
 * typecode is sent back to the server, typename is shown.
 */
public class TypeGroupInfo {
    private String typecode;
    private String typename;

    public String getTypecode() {
        return typecode;
    }

    public String getTypename() {
        return typename;
    }
}
