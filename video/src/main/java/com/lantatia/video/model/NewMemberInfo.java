/*
 * Holds two MemberInfo lists, fromList and toList, which start null and are stored and returned by
 * reference without copying.
 */
package com.lantatia.video.model;

import java.util.List;

/**
 * 群成员
 */

public class NewMemberInfo {
    private List<MemberInfo> fromList;
    private List<MemberInfo> toList;

    public List<MemberInfo> getFromList() {
        return fromList;
    }

    public List<MemberInfo> getToList() {
        return toList;
    }

    public void setFromList(List<MemberInfo> fromList) {
        this.fromList = fromList;
    }

    public void setToList(List<MemberInfo> toList) {
        this.toList = toList;
    }
}
