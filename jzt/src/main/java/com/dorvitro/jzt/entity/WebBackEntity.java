package com.dorvitro.jzt.entity;

import java.io.Serializable;

/**
 * Reply of app/user/detail: a code, a message and the user with its profile.
 */
public class WebBackEntity implements Serializable {
    private String code;
    private String msg;
    private UserInfoEntity data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfoEntity getData() {
        return data;
    }
}
