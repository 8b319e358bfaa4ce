/*
 * Holds process-wide static state: three integer codes for a user's group role (none, member,
 * owner), private member and group lists that start empty, and a public answer flag that starts
 * false.
 */
package com.lantatia.video.data;

import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时数据
 */
public class EphemeralData {
    public static final int USER_TYPE_NO = 0;
    public static final int USER_TYPE_GROUP_USER = 1;
    public static final int USER_TYPE_GROUP_OWNER = 2;

    private static UserInfo userInfo;
    private static List<MemberInfo> memberInfos=new ArrayList<>();
    private static List<GroupInfo> groupInfos=new ArrayList<>();

    public static boolean isAnswer=false;
}
