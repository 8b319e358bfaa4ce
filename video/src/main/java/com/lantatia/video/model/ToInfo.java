package com.lantatia.video.model;

/**
 * The "to" part of a WebSocket message: the addressed user, or the group (groupId, groupName;
 * sgi and sgn for a fence group). type is "friend", "group", or set by the client while parsing.
 */
public class ToInfo {
    private String id;
    private String username;
    private String avatar;
    private String chatIndex;
    private String groupId;
    private String groupName;
    private String sgi;
    private String sgn;
    private String type;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChatIndex() {
        return chatIndex;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSgi() {
        return sgi;
    }

    public String getSgn() {
        return sgn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
