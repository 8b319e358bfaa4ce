/*
 * Groups a member list with title, subtitle, description and code strings, each returned exactly
 * as passed in.
 */
package com.lantatia.video.dto;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public class GroupMembers {
    private List<MemberInfo> members;
    private String title, subtitle, description, code;


    /**
     * The argument order is title, description, subtitle, which differs from the field order, so
     * callers must pass description third and subtitle fourth.
     */
    public GroupMembers(List<MemberInfo> members, String title, String description, String subtitle, String code) {
        this.members = members;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

}
