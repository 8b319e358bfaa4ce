/*
 * Wraps one GroupInfo reference set at construction and returns it unchanged from getGroupInfo.
 */
package com.lantatia.video.dto;

import com.lantatia.video.model.GroupInfo;

public class GroupInfoProvider {
    private GroupInfo groupInfo;

    public GroupInfoProvider(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GroupInfo getGroupInfo(){
        return groupInfo;
    }
}
