/*
 * Exposes its member list as a public field holding the list reference passed to the constructor.
 */
package com.lantatia.video.dto;

import com.lantatia.video.model.MemberInfo;

import java.util.List;

public class MemberList {
    public List<MemberInfo> members;

    public MemberList(List<MemberInfo> members) {
        this.members = members;
    }
}
