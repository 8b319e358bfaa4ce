package com.lantatia.video.model;

import java.io.Serializable;

/**
 * A chat group as the server lists it (api.do?mygrouplist, getuserorgroup). Passed between screens
 * as the "GroupInfo" extra.
 */
public class GroupInfo implements Serializable {
    private String groupId;
    private String groupName;
    private String avatar;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAvatar() {
        return avatar;
    }
}
