/*
 * Turns chat and call requests into websocket messages for the logged-in user. Each public method
 * first checks AppConfig.userInfo and shows a toast when it is null. Chat and call paths build a
 * MessageInfo in sendChatMessage and hand it to ChatMsgHelper with a request code, while sendText
 * passes a raw string to WebSocketManager.sendText2. Codes sent here are "100" for friend text,
 * "200" for group text, "300" for audio calls and "500" for video calls.
 */
package com.lantatia.video.helper;

import android.content.Context;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.CallType;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.data.MsgRecipientType;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.MessageInfo;

/**
 * 消息发送工具类
 */
public class MessageSender {
    private static MessageSender instance;

    public static MessageSender getInstance() {
        if (instance == null) {
            synchronized (MessageSender.class) {
                if (instance == null) {
                    instance = new MessageSender();
                }
            }
        }
        return instance;
    }

    private void sendAudioCall(Context context, String userId, String userName, String avatar, MsgRecipientType msgRecipientType) {
        String requestType = "300";
        String text = context.getString(R.string.send_audio_call);
        // Any recipient type other than FRIEND, null included, goes out as a group message; the
        // code stays "300" either way.
        ChatType chatType = MsgRecipientType.FRIEND.equals(msgRecipientType) ? ChatType.friend : ChatType.group;
        sendChatMessage(requestType, text, chatType.toString(), userId, userName, avatar);
    }

    private void sendChatMessage(String requestType, String text, String infoType, String userId, String username, String avatar) {
        // Repeats the caller's login check but returns silently, with no toast.
        if (AppConfig.userInfo == null) return;
        // The millisecond timestamp string is stored on the message and also passed separately to
        // ChatMsgHelper.
        String sendTime = System.currentTimeMillis() + "";
        MessageInfo message = new MessageInfo();
        message.setUserId(userId);
        message.setUserName(username);
        message.setSendTime(sendTime);
        message.setContent(text);
        message.setInfoType(infoType);
        message.setAvatar(avatar);
        // currUserId is always the logged-in user, while userId, userName and avatar are used as
        // passed.
        message.setCurrUserId(AppConfig.userInfo.getUserId());
        ChatMsgHelper.getInstance().sendWebSocketMessage(text, requestType, sendTime, message);
    }

    private void sendVideoCall(Context context, String userId, String userName, String avatar, MsgRecipientType msgRecipientType) {
        String requestType = "500";
        String text = context.getString(R.string.send_video_call);
        ChatType chatType = MsgRecipientType.FRIEND.equals(msgRecipientType) ? ChatType.friend : ChatType.group;
        sendChatMessage(requestType, text, chatType.toString(), userId, userName, avatar);
    }

    public void sendText(Context context, String text) {
        if (AppConfig.userInfo == null) {
            ToastUtil.showShort(context, "发送失败，请登录后再试！");
            return;
        }
        WebSocketManager.getInstance().sendText2(text);
    }

    public void sendCall(Context context, String userId, String userName, String avatar, CallType callType, MsgRecipientType msgRecipientType) {
        if (AppConfig.userInfo == null) {
            ToastUtil.showShort(context, "通话失败，请登录后再试！");
            return;
        }
        // A callType that is neither AUDIO nor VIDEO, or null, sends nothing and shows no toast.
        if (CallType.AUDIO.equals(callType)) {
            sendAudioCall(context, userId, userName, avatar, msgRecipientType);
        } else if (CallType.VIDEO.equals(callType)) {
            sendVideoCall(context, userId, userName, avatar, msgRecipientType);
        }
    }

    public void sendMessage(Context context, String userId, String userName, String avatar, String text, MsgRecipientType msgRecipientType) {
        if (AppConfig.userInfo == null) {
            ToastUtil.showShort(context, "发送失败，请登录后再试！");
            return;
        }
        // Example: FRIEND gives "100" with ChatType.friend; any other value, null included, gives
        // "200" with ChatType.group.
        String requestType = MsgRecipientType.FRIEND.equals(msgRecipientType) ? "100" : "200";
        ChatType chatType = MsgRecipientType.FRIEND.equals(msgRecipientType) ? ChatType.friend : ChatType.group;
        sendChatMessage(requestType, text, chatType.toString(), userId, userName, avatar);
    }

}
