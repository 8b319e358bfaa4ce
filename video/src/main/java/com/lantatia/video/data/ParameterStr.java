/*
 * Collects the parameter key strings shared across the module; AddressListApi imports USERID and
 * REQUEST_TYPE from here.
 */
package com.lantatia.video.data;

public class ParameterStr {
    /**
     * USERID ("userId") and USER_ID ("UserId") differ only in letter case, so they are two
     * distinct keys.
     */
    public final static String USERID = "userId";
    public final static String USER_NAME = "UserName";
    public final static String USER_ID = "UserId";
    public final static String ROOM_ID = "RoomId";
    public final static String CHAT_INDEX = "ChatIndex";
    public final static String VIDEO_TYPE = "VideoType";
    public final static String MeSSAGE_INFO = "MessageInfo";
    public static final String REQUEST_TYPE="requestType";
    public static final String AD_CODE="departId";
    public static final String LAN="lan";
    public static final String LON="lon";
    public static final String ADDRESS="address";
    public static final String EVENT_ID="eventId";

    public static final String TASK_ID="taskId";


}
