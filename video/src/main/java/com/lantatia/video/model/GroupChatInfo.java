/*
 * Serializable pairing of one GroupInfo with a list of its MemberInfo users, both stored and
 * returned by reference.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

public class GroupChatInfo implements Serializable {
    private GroupInfo groupInfo;
    /**
     * Null until setGroupUserInfo runs; the getter returns this same list, not a copy.
     */
    private List<MemberInfo> groupUserInfo;

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public List<MemberInfo> getGroupUserInfo() {
        return groupUserInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setGroupUserInfo(List<MemberInfo> groupUserInfo) {
        this.groupUserInfo = groupUserInfo;
    }
}
