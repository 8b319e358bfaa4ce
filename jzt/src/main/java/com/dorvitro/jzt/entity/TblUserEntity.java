package com.dorvitro.jzt.entity;

import java.io.Serializable;

/**
 * The signed-in user, as app/user/detail gives it and as it is cached under "user".
 * isAuthorized: "2" advanced real-name check, "1" basic, anything else none.
 */
public class TblUserEntity implements Serializable {
    private String userId;
    private String username;
    private String realName;
    private String nickName;
    private String isAuthorized;
    private String authType;
    private String userCode;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIsAuthorized() {
        return isAuthorized;
    }

    public String getAuthType() {
        return authType;
    }

    public String getUserCode() {
        return userCode;
    }
}
