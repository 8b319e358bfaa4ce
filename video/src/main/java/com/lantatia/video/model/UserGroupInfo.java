/*
 * Pairs a GroupInfo list with a MemberInfo list, with nothing linking members to groups.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

public class UserGroupInfo implements Serializable {

    /**
     * Both list fields have no access modifier, so classes in this package can read and replace
     * them directly without the setters.
     */
    List<GroupInfo> groupList;

    public List<GroupInfo> getGroupList() {
        return groupList;
    }

    public List<MemberInfo> getUserList() {
        return userList;
    }

    List<MemberInfo> userList;


    public void setGroupList(List<GroupInfo> groupList) {
        this.groupList = groupList;
    }

    public void setUserList(List<MemberInfo> userList) {
        this.userList = userList;
    }

}
