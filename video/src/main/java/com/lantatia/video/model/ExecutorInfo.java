package com.lantatia.video.model;

import java.io.Serializable;

/**
 * The user a task is carried out by. Serializable because it is handed to the call screen as the
 * "ExecutorInfo" extra.
 */
public class ExecutorInfo implements Serializable {
    private String userId;
    private String realName;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }
}
