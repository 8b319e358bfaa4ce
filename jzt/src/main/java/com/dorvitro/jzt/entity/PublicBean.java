package com.dorvitro.jzt.entity;

/**
 * The plain reply of the server's interact calls: a code and a message.
 */
public class PublicBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
