/*
 * Picks the notification text for an incoming websocket message from its request code. Listed
 * codes get a fixed phrase, most prefixed with the sender's username from getMine(). Any other
 * code keeps the message content. Only the cancel codes "304", "404" and "504" use isCurrentUser,
 * which selects the own-side or other-side wording.
 */
package com.lantatia.video.helper;

import com.lantatia.video.model.WebSocketInfo;

public class NotificationTextBuilder {
    public static String getNotificationText(boolean isCurrentUser, WebSocketInfo webSocketInfo) {
        // The content is the fallback text; webSocketInfo and getMine() must be non-null, since
        // both are dereferenced before any code check.
        String text = webSocketInfo.getMine().getContent();
        webSocketInfo.getTo().getGroupId();
        if ("300".equals(webSocketInfo.getRequestType())) {
            //语音通话
            text = webSocketInfo.getMine().getUsername() + "对你发起语音通话";
        }else if("400".equals(webSocketInfo.getRequestType())){
            // "400" yields the same voice-call wording as "300", and "600" below matches "500".
            text = webSocketInfo.getMine().getUsername() + "对你发起语音通话";
        }else if ("500".equals(webSocketInfo.getRequestType())){
            //视频通话
            text = webSocketInfo.getMine().getUsername() + "对你发起视频通话";
        }else if ("600".equals(webSocketInfo.getRequestType())){
            text = webSocketInfo.getMine().getUsername() + "对你发起视频通话";
        }else if ("304".equals(webSocketInfo.getRequestType()) || "404".equals(webSocketInfo.getRequestType()) || "504".equals(webSocketInfo.getRequestType())) {
            //取消通话
            text = isCurrentUser ? "已取消" : "对方已取消";
        }else if("720".equals(webSocketInfo.getRequestType())){ //向你推送了pc桌面
            text = webSocketInfo.getMine().getUsername()+"向你推送了PC桌面";
        }else if("800".equals(webSocketInfo.getRequestType())){
            text = webSocketInfo.getMine().getUsername()+"对你发起视频指挥";
        }else if("801".equals(webSocketInfo.getRequestType())){
            // Unlike "800" and "850", "801" carries no username.
            text = "发起视频指挥";
        }else if("850".equals(webSocketInfo.getRequestType())){
            text = webSocketInfo.getMine().getUsername()+"对你发起视频指挥";
        }else if("1000".equals(webSocketInfo.getRequestType())){
            text = webSocketInfo.getMine().getUsername()+"将你移除房间";
        }else if("1100".equals(webSocketInfo.getRequestType())){
            text = "你已被禁言";
        }else if("1110".equals(webSocketInfo.getRequestType())){
            text = "取消禁言";
        }else if("1200".equals(webSocketInfo.getRequestType())){
            text = webSocketInfo.getMine().getUsername()+"对你发起强制观摩";
        }
        return text;
    }
}
