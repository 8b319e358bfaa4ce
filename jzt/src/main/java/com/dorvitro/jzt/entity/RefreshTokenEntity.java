package com.dorvitro.jzt.entity;

import java.io.Serializable;

/**
 * Reply of the OAuth token endpoint (password, mobile-code and refresh grants). expires_in is in
 * seconds; msg carries the server's reason when no token is given.
 */
public class RefreshTokenEntity implements Serializable {
    private String access_token;
    private String refresh_token;
    private String expires_in;
    private String msg;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getMsg() {
        return msg;
    }
}
