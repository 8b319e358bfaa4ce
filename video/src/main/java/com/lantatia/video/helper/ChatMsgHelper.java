/*
 * Turns incoming WebSocket JSON text into chat and call events, and builds the outgoing JSON
 * replies. parseWebsoketMsg decodes the text into a WebSocketInfo and maps its requestType to a
 * send type. parseChatMsg then builds a MessageInfo and a ChatMsgInfo and, depending on
 * requestType and whether AppConfig.videoType is empty (no call in progress), posts EventBus
 * events, opens a call screen through DispatcherActivity, or answers with a refusal through
 * WebSocketManager.sendText2. The code shares state through AppConfig.userInfo, which must be set
 * before any parsing or sending, AppConfig.videoType, and the static roomId map filled while
 * parsing.
 */
package com.lantatia.video.helper;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.ChatPacket;
import com.lantatia.video.dto.FlaggedMessage;
import com.lantatia.video.dto.MessageBundle;
import com.lantatia.video.dto.MessageHolder;
import com.lantatia.video.dto.MessageEnvelope;
import com.lantatia.video.dto.EmptyChatHolder;
import com.lantatia.video.dto.MemberMessage;
import com.lantatia.video.dto.PushDesktopInterrupt;
import com.lantatia.video.dto.StringTriple;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.SpliceInfo;
import com.lantatia.video.model.WebSocketInfo;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.utils.CommonUtils;

import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.VideoType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the handler loop, parseWebsoketMsg and the four-argument sendWebSocketMessage need the
 * singleton; every other path is static.
 */
public class ChatMsgHelper {
    private static final String TAG = "ChatMsgHelper";
    private static ChatMsgHelper instance;
    /**
     * Packets that disposeChatMsg re-posts; it reads the first value and does not remove it, so
     * the map's contents decide when the loop stops.
     */
    private Map<String, ChatPacket> chatMsgEventMap = new HashMap<>();

    /**
     * Maps a roomId to the group id or sgi seen with it; parseMessageInfo writes it, and a later
     * message for the same room overwrites the earlier entry.
     */
    public static Map<String, String> messageInfoMap = new HashMap<>();

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the first
     * getInstance call must come from a thread that has one.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1000 is the only one handled; disposeChatMsg schedules it again, which makes
            // a 500 ms repeat loop.
            if (msg.what == 1000) {
                disposeChatMsg();
            }
        }

    };

    /**
     * Subscribers receive the three values in this order inside one StringTriple; missing JSON
     * keys arrive as "".
     */
    private static void certificationRemind(String registUserId, String realName, String citizenNo) {
        EventBus.getDefault().post(new StringTriple(registUserId, realName, citizenNo));
    }

    /**
     * Posts the first packet in the map's iteration order, which HashMap leaves unspecified, then
     * schedules itself again after 500 ms; an empty map ends the loop without scheduling.
     */
    private void disposeChatMsg() {
        if (chatMsgEventMap == null || chatMsgEventMap.size() <= 0) return;
        ChatPacket chatHolder = null;
        Iterator<ChatPacket> iterator = chatMsgEventMap.values().iterator();
        // Only one packet is taken per run; the rest wait for later ticks.
        if (iterator.hasNext()) {
            chatHolder = iterator.next();
        }
        if (chatHolder != null) {
            EventBus.getDefault().post(chatHolder);
            // Rescheduling happens only after a packet was posted, so the loop cannot keep running
            // on an empty map.
            Message message = new Message();
            message.what = 1000;
            handler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * 处理强制观摩请求：空闲时打开通话界面，否则回复拒绝
     *
     * @param context
     * @param chatIndex
     */
    private static void forcedInspect(final Context context, String chatIndex, String roomId, MessageInfo messageInfo) {
        // An empty or null videoType means no call is running, so the request opens the call
        // screen in forced_inspect mode with the current user's id and name.
        if (TextUtils.isEmpty(AppConfig.videoType)) {
            DispatcherActivity.buildLaunch(context, R.layout.fragment_audio_video_call)
                    .putSerializable("MessageInfo", messageInfo)
                    .putString("VideoType", VideoType.forced_inspect.toString())
                    .putString("UserId", AppConfig.userInfo.getUserId())
                    .putString("UserName", AppConfig.userInfo.getUserName())
                    .putString("ChatIndex", chatIndex)
                    .navigation();
        } else {
            // While busy, answers with request type "1202" to a friend target, with empty roomId,
            // busId and meetId; an empty result means the JSON could not be built, so nothing is
            // sent.
            String message = sendWebSocketMessage(context, "拒绝强制观摩请求",
                    "friend", "1202", "",
                    System.currentTimeMillis() + "", messageInfo, "", "");
            if (!TextUtils.isEmpty(message)) {
                WebSocketManager.getInstance().sendText2(message);
            }
        }
    }

    /**
     * 被踢下线
     */
    private static void forcedLogOut(MessageInfo messageInfo) {
        // Posts a MessageHolder; whatever subscribes to it performs the logout.
        EventBus.getDefault().post(new MessageHolder(messageInfo));
    }

    /**
     * Lazily created with no locking; calls from two threads at once could each build an instance
     * with its own handler.
     */
    public static ChatMsgHelper getInstance() {
        if (instance == null) {
            instance = new ChatMsgHelper();
        }
        return instance;
    }

    /**
     * Used by parseMessageInfo to decide whether to alert while the display is off.
     */
    private static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * The context must be an Activity because of the cast, and the vibration runs on its UI
     * thread.
     */
    private static void onVibrator(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.logInfo("onVibrator", "chat msg vibrator");
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Wait 100 ms, vibrate 400 ms, pause 100 ms, vibrate 400 ms; the -1 repeat index
                // plays the pattern once.
                long[] pattern = {100, 400, 100, 400};
                vibrator.vibrate(pattern, -1);
            }
        });
    }

    /**
     * Picks the VideoType from requestType and to.type, checking in order, so "300" or "500" with
     * an empty or friend type is point-to-point and any other type falls to the group branch. For
     * example, "500" with to.type "group" skips single_video and becomes group_video. A type that
     * matches no branch stays group_video. webSocketInfo.getTo() must be non-null, which
     * parseWebsoketMsg ensures.
     */
    public static void openChatVideo(final Context context, WebSocketInfo webSocketInfo, MessageInfo messageInfo, String requestType) {
        String videoType = VideoType.group_video.toString();
        if ("300".equals(webSocketInfo.getRequestType()) &&
                (TextUtils.isEmpty(webSocketInfo.getTo().getType()) || ChatType.friend.toString().equals(webSocketInfo.getTo().getType()))) {//点对点语音
            videoType = VideoType.single_audio.toString();
        } else if ("300".equals(webSocketInfo.getRequestType()) || "400".equals(webSocketInfo.getRequestType())) {//群语音
            videoType = VideoType.group_audio.toString();
        } else if ("500".equals(webSocketInfo.getRequestType()) &&
                (TextUtils.isEmpty(webSocketInfo.getTo().getType()) || ChatType.friend.toString().equals(webSocketInfo.getTo().getType()))) {//点对点视频
            videoType = VideoType.single_video.toString();
        } else if ("500".equals(webSocketInfo.getRequestType()) || "600".equals(webSocketInfo.getRequestType())) {//群视频
            videoType = VideoType.group_video.toString();
        } else if ("950".equals(webSocketInfo.getRequestType())) {//一键协办视频
            videoType = VideoType.a_key_helper.toString();
            // One-key assist skips the waiting screen and goes straight to the call screen,
            // without a SendType extra.
            DispatcherActivity.buildLaunch(context, R.layout.fragment_audio_video_call)
                    .putSerializable("MessageInfo", messageInfo)
                    .putString("VideoType", videoType)
                    .putString("ChatIndex", webSocketInfo.getTo().getChatIndex())
                    .putString("RoomId", webSocketInfo.getRoomId())
                    .navigation();
            return;
        } else if ("800".equals(webSocketInfo.getRequestType())) {//点对点指挥视频
            videoType = VideoType.single_command.toString();
            // Refuses a new point-to-point command while the current call is already
            // command_video, command_audio or single_command.
            if (AppConfig.videoType.equals(VideoType.command_video.toString())
                    || AppConfig.videoType.equals(VideoType.command_audio.toString())
                    || AppConfig.videoType.equals(VideoType.single_command.toString())) {
                // Replies "809" to a group target and returns, so no screen opens.
                WebSocketManager.getInstance().sendText2(sendWebSocketMessage(context, "当前正在被指挥", ChatType.group.toString(),  "809", "", System.currentTimeMillis() + "", messageInfo, "", ""));
                return;
            }
        } else if ("850".equals(webSocketInfo.getRequestType())) {//点对群指挥视频
            videoType = VideoType.command_video.toString();
            if (AppConfig.videoType.equals(VideoType.command_video.toString())
                    || AppConfig.videoType.equals(VideoType.command_audio.toString())
                    || AppConfig.videoType.equals(VideoType.single_command.toString())) {
                // Same refusal for a point-to-group command, replying "859".
                WebSocketManager.getInstance().sendText2(sendWebSocketMessage(context, "当前正在被指挥", ChatType.group.toString(),  "859", "", System.currentTimeMillis() + "", messageInfo, "", ""));
                return;
            }
        }
        // Every branch that does not return opens the waiting screen, passing the caller's
        // requestType (parseChatMsg passes "answer") as SendType.
        DispatcherActivity.buildLaunch(context, R.layout.fragment_wait_video_call)
                .putSerializable("MessageInfo", messageInfo)
                .putString("VideoType", videoType)
                .putString("SendType", requestType)
                .putString("ChatIndex", webSocketInfo.getTo().getChatIndex())
                .putString("RoomId", webSocketInfo.getRoomId())
                .navigation();
    }

    /**
     * Returns "" for empty content, content not starting with "audio[", or content of 6 characters
     * or fewer. Otherwise it drops the first 6 and the last character. Example: "audio[a.amr]"
     * gives "a.amr".
     */
    private static String parseAudio(final String content) {
        if (TextUtils.isEmpty(content) || !content.startsWith("audio[") || content.length() <= 6) {
            return "";
        }
        return content.substring(6, content.length() - 1);
    }


    /**
     * Builds both model objects for every message, then dispatches in two stages: a first stage
     * chosen by requestType and call state, and a second stage that only acts on call invitations.
     */
    public static void parseChatMsg(final Context context, String sendType, final WebSocketInfo webSocketInfo) {
        // parseMessageInfo must run first: it may rewrite to.type and sets the infoType that
        // parseChatMsgInfo reads to pick the display user id.
        final MessageInfo messageInfo = parseMessageInfo(context, webSocketInfo, sendType);
        final ChatMsgInfo chatMsgInfo = parseChatMsgInfo(context, webSocketInfo, messageInfo);
        String requestType = webSocketInfo.getRequestType();
        /*
         * 证书过期提醒
         */
        if ("9999".equals(requestType)) {
            // For "9999", the content is read as JSON; invalid JSON is only logged, and the method
            // returns in every case so no other dispatch happens.
            if (messageInfo != null) {
                String content = messageInfo.getContent();
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String registUserId = jsonObject.optString("registUserId", "");//被注册用户id
                        String realName = jsonObject.optString("realName", "");//被注册用户名称
                        String citizenNo = jsonObject.optString("citizenNo", "");//被注册公民号
                        certificationRemind(registUserId, realName, citizenNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        // Offline messages post nothing here, and the second stage excludes them from call
        // handling, so only parseMessageInfo's side effects (room map, notification, sound) apply.
        if ("offlinemessage".equals(webSocketInfo.getType())) {//不处理，落消息

        } else if ("800".equals(requestType) || "850".equals(requestType)) {//点对群指挥，点对点指挥
            // When idle, the command screen opens at once. While a desktop push is running, the
            // push is interrupted and a FlaggedMessage with false follows. During any other call,
            // the running call screen receives a MessageBundle.
            if (TextUtils.isEmpty(AppConfig.videoType)) {
                openChatVideo(context, webSocketInfo, messageInfo, "answer");
            } else {//如果已经处于指挥中
                if (VideoType.push_desktop.toString().equals(AppConfig.videoType)) {
                    EventBus.getDefault().post(new PushDesktopInterrupt());
                    EventBus.getDefault().post(new FlaggedMessage(false, messageInfo, chatMsgInfo, webSocketInfo));
                } else {
                    EventBus.getDefault().post(new com.lantatia.video.dto.MessageBundle(messageInfo, chatMsgInfo, webSocketInfo));
                }
            }
        } else if ("950".equals(requestType)) {//一键协办
            // Unlike the command types, an idle one-key assist only posts a MessageBundle, while a
            // busy client replies "955" with the room id.
            if (TextUtils.isEmpty(AppConfig.videoType)) {
                EventBus.getDefault().post(new com.lantatia.video.dto.MessageBundle(messageInfo, chatMsgInfo, webSocketInfo));
            } else {
                WebSocketManager.getInstance().sendText2(sendWebSocketMessage(context, "当前民警繁忙", ChatType.friend.toString(), "955", webSocketInfo.getRoomId(),  System.currentTimeMillis() + "", messageInfo, "", ""));
            }
        } else if (!"951".equals(requestType) && !"953".equals(requestType) && !"954".equals(requestType) && !"955".equals(requestType)//一键协办
                && ((!"303".equals(requestType) && !"304".equals(requestType) && !"503".equals(requestType) && !"504".equals(requestType))//点对点视频语音请求被拒接/超时无应答
                && !"803".equals(requestType) && !"804".equals(requestType)//点对群指挥语音/视频请求被拒绝或超时无应答
                && !"720".equals(requestType)// a desktop pushed during a call goes to the call screen's answer dialog
                || TextUtils.isEmpty(AppConfig.videoType))) {
            // This block is reached for any type other than 951/953/954/955 when idle. During a
            // call, 303, 304, 503, 504, 803, 804 and 720 go instead to the MessageBundle branch
            // below. For example, "720" during "single_video" yields a MessageBundle, while "720"
            // when idle matches nothing here and becomes a ChatPacket.
            if ("1000".equals(requestType)) {//群成员有变化
                EventBus.getDefault().post(new MemberMessage(null, chatMsgInfo));
            } else if ("1200".equals(requestType)) {//请求强制观摩
                // Passes the recipient-side chatIndex from the packet's "to" part.
                forcedInspect(context, webSocketInfo.getTo().getChatIndex(), webSocketInfo.getRoomId(), messageInfo);
            } else if ("1400".equals(requestType)) {//停止（点对群）推屏
                EventBus.getDefault().post(new EmptyChatHolder(messageInfo, chatMsgInfo, webSocketInfo));
            } else if ("1600".equals(requestType) || "1401".equals(requestType) || "997".equals(requestType)) {//群聊天消息、点对点聊天的消息、授权后上传的音视频参数
                EventBus.getDefault().post(new MessageEnvelope(messageInfo, chatMsgInfo, webSocketInfo));
            } else if ("9009".equals(requestType) || "9109".equals(requestType)) {//被踢下线
                // Returns so that the second stage does not run for a logged-out session.
                forcedLogOut(messageInfo);
                return;
            } else if ("1700".equals(requestType)) {//同一账号，一方登录
                EventBus.getDefault().post(new MessageBundle(messageInfo, chatMsgInfo, webSocketInfo));
            } else if ("971".equals(requestType) || "973".equals(requestType) || "998".equals(requestType)) {//请求摄像头权限  1、被推屏方点击“开启摄像头”的时候调用接口 2、被推屏方选择后成功钩子接口 3、推屏方又推屏（在该场景不处理）
                LogUtil.logInfoConsole("ChatMsgHelper_trace", "parseChatMsg: 215行");
                EventBus.getDefault().post(new com.lantatia.video.dto.MessageBundle(messageInfo, chatMsgInfo, webSocketInfo));
            } else {//聊天消息
                // Any type not handled above is treated as an ordinary chat message.
                EventBus.getDefault().post(new ChatPacket(messageInfo, chatMsgInfo, webSocketInfo));
            }
        } else {
            // Types 951/953/954/955 always land here, as do the call-state types listed above
            // while a call runs.
            EventBus.getDefault().post(new com.lantatia.video.dto.MessageBundle(messageInfo, chatMsgInfo, webSocketInfo));
        }

        // The second stage runs for every requestType not in this exclusion list, whatever the
        // first stage did. Inside it, only 300/400/500/600 act. For example, "800" passes the list
        // but matches no invitation type, so it ends here, having already opened its screen above.
        if (!"301".equals(requestType) && !"501".equals(requestType)//被请求方点击确认语音或视频点对点电话
                && !"302".equals(requestType) && !"502".equals(requestType)//被请求方点击确认语音或视频点对群
                && !"312".equals(requestType) && !"512".equals(requestType)//被请求方点击确认语音或视频点对群
                && !"303".equals(requestType) && !"304".equals(requestType) && !"305".equals(requestType)//被请求方点击拒绝或超时语音或视频点对点电话
                && !"403".equals(requestType) && !"404".equals(requestType) && !"405".equals(requestType)//被请求方点击拒绝或超时语音或视频点对群电话
                && !"503".equals(requestType) && !"504".equals(requestType) && !"505".equals(requestType)//请求方点击取消语音或视频点对点电话
                && !"701".equals(requestType)//收到登录成功消息
                && !"801".equals(requestType) && !"802".equals(requestType)//点对群指挥指挥方取消或超时等待
                && !"803".equals(requestType) && !"804".equals(requestType)//点对群指挥被指挥方拒绝或超时等待
                && !"851".equals(requestType)//指挥方点击取消或超时等待
                && !"900".equals(requestType)//群主邀请入群
                && !"950".equals(requestType)//接收到一键协办视频指令
                && !"951".equals(requestType) && !"953".equals(requestType)//民警取消一键协办申请
                && !"954".equals(requestType) && !"955".equals(requestType)//驾驶员接收到“民警繁忙，请稍后发起申请”
                && !"1000".equals(requestType)//群成员变动
                && !"1100".equals(requestType)
                && !"1600".equals(requestType)
                && !"1110".equals(requestType)//服务器主动给客户端发送视频推流转发地址
                && !"9009".equals(requestType)//被踢下线
                && !"1210".equals(requestType) //对方拒绝强制观摩
                && !"9999".equals(requestType)
                && !"1300".equals(requestType)
                && !"1510".equals(requestType)
                && !"1400".equals(requestType)
                && !"812".equals(requestType)//指挥方手动切换摄像头（推群）或切换摄像头（推点）或开启摄像头（推群/推点）发送广播给被指挥方
                && !"1401".equals(requestType)
                && !"1700".equals(requestType)
        ) {
            // messageInfo comes from parseMessageInfo, which always returns a new object, so these
            // reads cannot hit null.
            MemberInfo member = new MemberInfo();
            member.setUserId(messageInfo.getUserId());
            member.setRealName(messageInfo.getUserName());
            member.setAvatar(messageInfo.getAvatar());
            if (("500".equals(requestType)//点对点视频邀请
                    || "300".equals(requestType)//点对点语音邀请
                    || "400".equals(requestType)//群语音邀请
                    || "600".equals(requestType))//群视频邀请
                    && !"offlinemessage".equals(webSocketInfo.getType())) {
                // Same idle, desktop-push and busy handling as the command types in the first
                // stage.
                if (TextUtils.isEmpty(AppConfig.videoType)) {
                    openChatVideo(context, webSocketInfo, messageInfo, "answer");
                } else {//如果已经处于视频中
                    if (VideoType.push_desktop.toString().equals(AppConfig.videoType)) {
                        EventBus.getDefault().post(new PushDesktopInterrupt());
                        EventBus.getDefault().post(new FlaggedMessage(false, messageInfo, chatMsgInfo, webSocketInfo));
                    } else {//如果已经在通话中
                        EventBus.getDefault().post(new com.lantatia.video.dto.MessageBundle(messageInfo, chatMsgInfo, webSocketInfo));
                    }
                }
            }
        }
    }

    /**
     * 播放声音
     */
    private static MediaPlayer mediaPlayer;

    /**
     * The context must be an Activity; the player is set up and started on its UI thread.
     */
    private static void audioPlay(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.message_alert);
                }
                // A sound already playing is not restarted, so alerts arriving close together do
                // not overlap.
                if (!mediaPlayer.isPlaying()) {//播放提示音
                    LogUtil.logInfo("audioPlay", "audio play");
                    mediaPlayer.setLooping(false);
                    try {
                        // Exceptions from prepare are only logged, and start is still called
                        // afterwards.
                        mediaPlayer.prepare();
                    } catch (IllegalStateException e) {
                        LogUtil.logInfo("audioPlay", "audio play fail,msg=" + e.getMessage());
                        e.printStackTrace();
                    } catch (IOException e) {
                        LogUtil.logInfo("audioPlay", "audio play fail,msg=" + e.getMessage());
                        e.printStackTrace();
                    }
                    mediaPlayer.start();
                }
            }
        });
    }

    /**
     * 构建聊天列表条目
     */
    private static ChatMsgInfo parseChatMsgInfo(Context context, WebSocketInfo webSocketInfo, MessageInfo messageInfo) {
        // Chooses the list item type from the sender's content. Audio is 8 for own messages and 7
        // for others, images 6 and 5, text 2 and 1. For example, "img[p.jpg]" from another user
        // gives "" from parseAudio, then "p.jpg" from parseImg, so itemType is 5 and url is
        // "p.jpg".
        ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
        chatMsgInfo.setCurrUserId(AppConfig.userInfo.getUserId());
        // Both parsers read the sender's content, and audio is checked before image.
        String url = parseAudio(webSocketInfo.getMine().getContent());

        int itemType = 1;
        if (!TextUtils.isEmpty(url)) {//语音消息
            if (AppConfig.userInfo.getUserId().equals(webSocketInfo.getMine().getId())) {
                itemType = 8;
            } else {
                itemType = 7;
            }
        } else {//图片消息和文字消息
            url = parseImg(webSocketInfo.getMine().getContent());
            if (!TextUtils.isEmpty(url)) {//图片消息
                if (AppConfig.userInfo.getUserId().equals(webSocketInfo.getMine().getId())) {
                    itemType = 6;
                } else {
                    itemType = 5;
                }
            } else {//文字消息
                if (AppConfig.userInfo.getUserId().equals(webSocketInfo.getMine().getId())) {
                    itemType = 2;
                } else {
                    itemType = 1;
                }
            }
        }
        chatMsgInfo.setItemType(itemType);
        // A missing sendTime is replaced by the current time in milliseconds, as text.
        chatMsgInfo.setSendTime(TextUtils.isEmpty(webSocketInfo.getSendTime()) ? System.currentTimeMillis() + "" : webSocketInfo.getSendTime());
        // Every pushShare entry gets one fixed id and every notif entry another, so each of those
        // kinds shares one user id; all others use the sender id.
        String messageInfoUserId = ChatType.pushShare.toString().equals(messageInfo.getInfoType())
                ? "TUISONG_123456" : ChatType.notif.toString().equals(messageInfo.getInfoType())
                ? "notificationId_123456" : webSocketInfo.getMine().getId();
        chatMsgInfo.setUserId(messageInfoUserId);
        chatMsgInfo.setUrl(url);
        chatMsgInfo.setType(messageInfo.getInfoType());
        chatMsgInfo.setUserName(webSocketInfo.getMine().getUsername());
        chatMsgInfo.setRequestType(webSocketInfo.getRequestType());
        chatMsgInfo.setRoomId(webSocketInfo.getRoomId());
        chatMsgInfo.setChatIndex(webSocketInfo.getMine().getChatIndex());
        chatMsgInfo.setMessageUserId(messageInfo.getUserId());
        // Uses NotificationTextBuilder with false, while parseMessageInfo passes true for its
        // content.
        chatMsgInfo.setContent(NotificationTextBuilder.getNotificationText(false, webSocketInfo));
        chatMsgInfo.setGroupId(webSocketInfo.getTo().getGroupId());
        chatMsgInfo.setAvatar(webSocketInfo.getMine().getAvatar());
        // Only the group voice and video types "400" and "600" mark the entry as a join.
        if ("400".equals(webSocketInfo.getRequestType()) || "600".equals(webSocketInfo.getRequestType())) {//加入语音，加入视频
            chatMsgInfo.setJoin(true);
        } else {
            chatMsgInfo.setJoin(false);
        }
        return chatMsgInfo;
    }

    /**
     * Changes only "700" content longer than 2 characters. It drops the first and last character,
     * splits on "[", and keeps the second piece. For example, "[a[b]" becomes "a[b", then
     * ["a","b"], giving "b". With no "[" left, the stripped text is returned. Every other type
     * returns content unchanged.
     */
    private static String parseContent(String requestType, String content) {
        if ("700".equals(requestType) && !TextUtils.isEmpty(content) && content.length() > 2) {
            content = content.substring(1, content.length() - 1);
            String[] strings = content.split("\\[");
            if (strings != null && strings.length > 1) {
                content = strings[1];
            }
        }
        return content;
    }

    /**
     * Works like parseAudio with the 4-character "img[" prefix: "img[x.png]" gives "x.png", and
     * any content without that prefix gives "".
     */
    private static String parseImg(final String content) {
        if (TextUtils.isEmpty(content) || !content.startsWith("img[") || content.length() <= 4) {
            return "";
        }
        return content.substring(4, content.length() - 1);
    }

    /**
     * 解析数据
     *
     * @param webSocketInfo
     * @return
     */
    private static MessageInfo parseMessageInfo(Context context, WebSocketInfo webSocketInfo, String sendType) {
        // Besides returning the MessageInfo, this rewrites webSocketInfo.to.type, updates
        // messageInfoMap, and may show a notification, play a sound or vibrate.
        // AppConfig.userInfo, mine and to must be non-null.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setCurrUserId(AppConfig.userInfo.getUserId());
        String groupId = webSocketInfo.getTo().getGroupId();
        String sgi = webSocketInfo.getTo().getSgi();
        String groupName = webSocketInfo.getTo().getGroupName();
        String sgn = webSocketInfo.getTo().getSgn();

        //判断是否是通知
        if (sendType.equals(ChatType.notif.toString())) {
            LogUtil.logInfoConsole("ChatMsgHelper_trace", "parseMessageInfo1: getTo().getType = " + webSocketInfo.getTo().getType());
            webSocketInfo.getTo().setType(ChatType.notif.toString());
            LogUtil.logInfoConsole("ChatMsgHelper_trace", "parseMessageInfo2: getTo().getType = " + webSocketInfo.getTo().getType());
        }

        //保存roomId，groupId，sgi对应关系
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(webSocketInfo.getRoomId()) && groupId.length() > 14) {//普通群
            messageInfoMap.put(webSocketInfo.getRoomId(), groupId);
        } else if (!TextUtils.isEmpty(sgi) && !TextUtils.isEmpty(webSocketInfo.getRoomId())) {//电子围栏群
            messageInfoMap.put(webSocketInfo.getRoomId(), sgi);
        }

        //设定显示的用户 ID
        if (!webSocketInfo.getMine().getId().equals(AppConfig.userInfo.getUserId())
                && (webSocketInfo.getTo().getId().equals(AppConfig.userInfo.getUserId())
                || TextUtils.isEmpty(webSocketInfo.getTo().getGroupId())
                || "800".equals(webSocketInfo.getRequestType()))) {
            messageInfo.setChatIndex(webSocketInfo.getMine().getChatIndex());
            messageInfo.setUserId(webSocketInfo.getMine().getId());
            messageInfo.setUserName(webSocketInfo.getMine().getUsername());
            messageInfo.setAvatar(webSocketInfo.getMine().getAvatar());
        } else {
            messageInfo.setUserId(webSocketInfo.getTo().getId());
            messageInfo.setChatIndex(webSocketInfo.getTo().getChatIndex());
            messageInfo.setUserName(webSocketInfo.getTo().getUsername());
            messageInfo.setAvatar(webSocketInfo.getTo().getAvatar());
        }

        //群消息
        if (!"800".equals(webSocketInfo.getRequestType())) {
            messageInfo.setGroupId(groupId);
            //电子围栏群优先显示，普通群次之
            if (!TextUtils.isEmpty(sgi)) {
                messageInfo.setUserId(sgi);
                messageInfo.setGroupName(sgn);
            } else if (!TextUtils.isEmpty(groupId)) {
                messageInfo.setUserId(groupId);
                messageInfo.setGroupName(groupName);
            }
        } else {
            messageInfo.setGroupId("");
            messageInfo.setGroupName("");
        }

        // "1401" takes the id from the sender's splice when present. Other group or pushShare
        // messages may switch to.type to pushShare, which also sets the fixed pushShare id.
        if ("1401".equals(webSocketInfo.getRequestType())) {
            SpliceInfo splice = webSocketInfo.getMine().getSplice();
            if (splice != null) {
                messageInfo.setUserId(splice.getId());
            }
        } else {//群消息
            if (!TextUtils.isEmpty(groupId) || sendType.equals(ChatType.pushShare.toString())) {
                String type = webSocketInfo.getTo().getType();
                // A sendType of pushShare, or a "300"/"500" request that carries a groupId, is
                // turned into pushShare.
                if (sendType.equals(ChatType.pushShare.toString())
                        || (("300".equals(webSocketInfo.getRequestType())
                        || "500".equals(webSocketInfo.getRequestType())) && !TextUtils.isEmpty(groupId))) {
                    type = ChatType.pushShare.toString();
                }
                // Written back into the packet so that infoType below, and parseChatMsgInfo
                // through it, see the new type.
                webSocketInfo.getTo().setType(type);
                if (ChatType.pushShare.toString().equals(type)) {
                    messageInfo.setUserId("TUISONG_123456");
                }
            }
        }
        // Null ids become "" so that later readers need no null check.
        messageInfo.setOptId(TextUtils.isEmpty(webSocketInfo.getOptId()) ? "" : webSocketInfo.getOptId());
        messageInfo.setBusId(TextUtils.isEmpty(webSocketInfo.getBusId()) ? "" : webSocketInfo.getBusId());
        messageInfo.setRequestType(webSocketInfo.getRequestType());
        // An empty to.type defaults to friend.
        messageInfo.setInfoType(TextUtils.isEmpty(webSocketInfo.getTo().getType()) ? ChatType.friend.toString() : webSocketInfo.getTo().getType());
        messageInfo.setSendTime(TextUtils.isEmpty(webSocketInfo.getSendTime()) ? System.currentTimeMillis() + "" : webSocketInfo.getSendTime());
        // The "700" content is trimmed by parseContent after the builder produces it.
        String content = parseContent(webSocketInfo.getRequestType(), NotificationTextBuilder.getNotificationText(true, webSocketInfo));
        messageInfo.setContent(content);

        // For offline messages and the listed request types, alerts fire when
        // CommonUtils.isLauncherForeground is true or the screen is off. The notification appears
        // only in the first case, and sound and vibration follow the Config flags.
        if ("offlinemessage".equals(webSocketInfo.getType())
                || "100".equals(webSocketInfo.getRequestType())
                || "200".equals(webSocketInfo.getRequestType())
                || "300".equals(webSocketInfo.getRequestType())
                || "400".equals(webSocketInfo.getRequestType())
                || "500".equals(webSocketInfo.getRequestType())
                || "600".equals(webSocketInfo.getRequestType())
                || "700".equals(webSocketInfo.getRequestType())
                || "720".equals(webSocketInfo.getRequestType())
                || "800".equals(webSocketInfo.getRequestType())
                || "850".equals(webSocketInfo.getRequestType())
                || "950".equals(webSocketInfo.getRequestType())
                || "1200".equals(webSocketInfo.getRequestType())) {
            if (CommonUtils.isLauncherForeground(context) || !isScreenOn(context)) {
                if (CommonUtils.isLauncherForeground(context)) {
                    OpenViewHelper.showNotification(context, messageInfo.getUserId(), messageInfo.getUserName(), messageInfo.getContent());
                }
                if (Config.isAudio) {
                    audioPlay(context);
                }
                if (Config.isShake) {
                    onVibrator(context);
                }
            } else if ("700".equals(webSocketInfo.getRequestType())
                    || "720".equals(webSocketInfo.getRequestType())) {
                if (Config.isAudio) {
                    audioPlay(context);
                }
                if (Config.isShake) {
                    onVibrator(context);
                }
            }
        }

        if ("950".equals(webSocketInfo.getRequestType())
                || "951".equals(webSocketInfo.getRequestType())
                || "953".equals(webSocketInfo.getRequestType())
                || "954".equals(webSocketInfo.getRequestType())
                || "955".equals(webSocketInfo.getRequestType())
                || "1000".equals(webSocketInfo.getRequestType())//群成员变动
                || "301".equals(webSocketInfo.getRequestType())
                || "302".equals(webSocketInfo.getRequestType())
                || "303".equals(webSocketInfo.getRequestType())
                || "304".equals(webSocketInfo.getRequestType())
                || "305".equals(webSocketInfo.getRequestType())
                || "312".equals(webSocketInfo.getRequestType())
                || "403".equals(webSocketInfo.getRequestType())
                || "404".equals(webSocketInfo.getRequestType())
                || "405".equals(webSocketInfo.getRequestType())
                || "501".equals(webSocketInfo.getRequestType())
                || "502".equals(webSocketInfo.getRequestType())
                || "503".equals(webSocketInfo.getRequestType())
                || "504".equals(webSocketInfo.getRequestType())
                || "505".equals(webSocketInfo.getRequestType())
                || "512".equals(webSocketInfo.getRequestType())
                || "801".equals(webSocketInfo.getRequestType())
                || "802".equals(webSocketInfo.getRequestType())
                || "803".equals(webSocketInfo.getRequestType())
                || "804".equals(webSocketInfo.getRequestType())
                || "954".equals(webSocketInfo.getRequestType())
                || "1100".equals(webSocketInfo.getRequestType())
                || "1110".equals(webSocketInfo.getRequestType())
                || "1210".equals(webSocketInfo.getRequestType())
                || "1600".equals(webSocketInfo.getRequestType())
                || "1700".equals(webSocketInfo.getRequestType())
                || "9009".equals(webSocketInfo.getRequestType())
                || "9999".equals(webSocketInfo.getRequestType())
                || "1300".equals(webSocketInfo.getRequestType())
                || "1400".equals(webSocketInfo.getRequestType())
                || "1401".equals(webSocketInfo.getRequestType())
                || "1510".equals(webSocketInfo.getRequestType())
                || "812".equals(webSocketInfo.getRequestType())
        ) {

        } else if ("1700".equals(webSocketInfo.getRequestType())) {

        }
        return messageInfo;
    }

    /**
     * 发送文本消息
     *
     * @param content
     * @param type
     */
    public static String sendTextMessage(Context context, boolean recipient, MessageInfo messageInfo, MemberInfo memberInfo, String requestType, String optId, String roomId, String type, String content, String busId, String meetId) {
        // Does nothing and returns "" when AppConfig.userInfo is null; otherwise returns the JSON
        // that was sent, or "" when building failed.
        String mgs = "";
        if (AppConfig.userInfo != null) {
            String sendTime = System.currentTimeMillis() + "";
            // For "700", "800" and "900" with a memberInfo, a fresh pushShare MessageInfo replaces
            // the one passed in; without a memberInfo, the passed one is used unchanged.
            if ("700".equals(requestType) || "800".equals(requestType) || "900".equals(requestType)) {//呼叫民警 或 指挥消息 或 邀请入群
                if (memberInfo != null) {//通过 Contact 发送
                    messageInfo = new MessageInfo();
                    messageInfo.setUserId(memberInfo.getUserId());
                    messageInfo.setUserName(memberInfo.getRealName());
                    messageInfo.setAvatar(memberInfo.getAvatar());
                    messageInfo.setSendTime(sendTime);
                    messageInfo.setContent(content);
                    messageInfo.setInfoType(ChatType.pushShare.toString());
                    messageInfo.setCurrUserId("TUISONG_123456");
                }
            } else {
                // Other types fill or create the MessageInfo as a friend target. If both arguments
                // are null, messageInfo stays null and the JSON "to" carries only the type.
                if (messageInfo == null && memberInfo != null) {//通过 Contact 聊天界面发送
                    messageInfo = new MessageInfo();
                    messageInfo.setUserId(memberInfo.getUserId());
                    messageInfo.setUserName(memberInfo.getRealName());
                    messageInfo.setSendTime(sendTime);
                    messageInfo.setAvatar(memberInfo.getAvatar());
                    messageInfo.setContent(content);
                    messageInfo.setInfoType(ChatType.friend.toString());
                    messageInfo.setCurrUserId(AppConfig.userInfo.getUserId());
                } else if (messageInfo != null && memberInfo != null) {//通过 消息列表 的聊天界面发送
                    messageInfo.setUserId(memberInfo.getUserId());
                    messageInfo.setUserName(memberInfo.getRealName());
                    messageInfo.setSendTime(sendTime);
                    messageInfo.setAvatar(memberInfo.getAvatar());
                    messageInfo.setContent(content);
                    messageInfo.setInfoType(ChatType.friend.toString());
                    messageInfo.setCurrUserId(AppConfig.userInfo.getUserId());
                } else if (messageInfo != null && messageInfo.getId() != null) {//重新发送消息（无法获取 MemberInfo）
                    messageInfo.setSendTime(sendTime);
                    messageInfo.setContent(content);
                }
            }
            if (messageInfo != null) {
                // A non-empty optId is stored as the message's busId, and sendWebSocketMessage
                // then writes it to the "busId" key.
                if (!TextUtils.isEmpty(optId)) {
                    messageInfo.setBusId(optId);
                }
            }
            // The type argument becomes to.type in the JSON, and content becomes mine.content.
            mgs = sendWebSocketMessage(context, content, type, requestType, roomId, sendTime, messageInfo, busId, meetId);
            if (!TextUtils.isEmpty(mgs)) {
                WebSocketManager.getInstance().sendText2(mgs);
            }
        }
        return mgs;
    }

    /**
     * 发送 Json 消息
     *
     * @param content
     * @param type
     * @param requestType
     * @param sendTime
     * @param messageInfo
     */
    public static String sendWebSocketMessage(Context context, String content, String type, String requestType, String roomId,
                                              String sendTime, MessageInfo messageInfo, String busId, String meetId) {
        // Builds a top-level object with departId taken from busId, answer taken from meetId, plus
        // requestType, sendTime and roomId, and nests the current user under "mine" and the target
        // under "to". Only the JSON text is returned; the caller decides whether to send it.
        // AppConfig.userInfo must be non-null.
        String msg = "";
        try {
            JSONObject to = new JSONObject();
            to.put("departId", busId);
            to.put("answer", meetId);
            to.put("requestType", requestType);
            to.put("sendTime", sendTime);
            to.put("roomId", roomId);

            JSONObject mine = new JSONObject();
            mine.put("id", AppConfig.userInfo.getUserId());
            mine.put("username", AppConfig.userInfo.getRealName());
            mine.put("avatar", AppConfig.userInfo.getAvatar());

            mine.put("chatIndex", AppConfig.userInfo.getChatIndex());

            mine.put("content", content);
            JSONObject toItem = new JSONObject();
            // org.json drops keys whose value is null, so null fields on messageInfo simply do not
            // appear.
            if (messageInfo != null && !AppConfig.userInfo.getUserId().equals(messageInfo.getUserId())) {
                toItem.put("id", messageInfo.getUserId());
                toItem.put("groupId", messageInfo.getGroupId());
                toItem.put("username", messageInfo.getUserName());
                toItem.put("avatar", messageInfo.getAvatar());
                toItem.put("sgi", "");
                toItem.put("sgn", "");
                to.put("optId", messageInfo.getOptId());
                to.put("busId", messageInfo.getBusId());
                to.put("meetId", messageInfo.getMeetId());
                to.put("address", messageInfo.getAddress());
            } else if (messageInfo != null) {
                // When the target id equals the current user's id, the id is written twice in a
                // row: "u1" becomes "u1u1".
                toItem.put("id", messageInfo.getUserId() + messageInfo.getUserId());
                toItem.put("groupId", messageInfo.getGroupId());
                toItem.put("username", messageInfo.getUserName());
                toItem.put("avatar", messageInfo.getAvatar());
                toItem.put("sgi", "");
                toItem.put("sgn", "");
                to.put("optId", messageInfo.getOptId());
                to.put("busId", messageInfo.getBusId());
                to.put("meetId", messageInfo.getMeetId());
                to.put("address", messageInfo.getAddress());
            }
            // The type is written even when messageInfo is null, leaving "to" holding only the
            // type.
            toItem.put("type", type);

            to.put("mine", mine);
            to.put("to", toItem);
            msg = to.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Drops empty text and, further down, any packet missing mine or to, since all later parsing
     * dereferences both.
     */
    public void parseWebsoketMsg(Context context, String message) {
        if (TextUtils.isEmpty(message)) return;
        Gson mGson = new Gson();
        WebSocketInfo webSocketInfo = mGson.fromJson(message, WebSocketInfo.class);
        if (webSocketInfo == null || webSocketInfo.getMine() == null || webSocketInfo.getTo() == null)
            return;
        String requestType = webSocketInfo.getRequestType();
        String sendType = webSocketInfo.getTo().getType();
        // For these types, an empty or friend to.type becomes friend and any other value becomes
        // group. For example, "1600" with to.type "notif" is handled as group.
        if ("100".equals(requestType)
                || "200".equals(requestType)
                || "300".equals(requestType)
                || "301".equals(requestType)
                || "302".equals(requestType)
                || "303".equals(requestType)
                || "304".equals(requestType)
                || "305".equals(requestType)
                || "306".equals(requestType)
                || "312".equals(requestType)
                || "400".equals(requestType)
                || "401".equals(requestType)
                || "402".equals(requestType)
                || "500".equals(requestType)
                || "501".equals(requestType)
                || "502".equals(requestType)
                || "503".equals(requestType)
                || "504".equals(requestType)
                || "505".equals(requestType)
                || "506".equals(requestType)
                || "512".equals(requestType)
                || "600".equals(requestType)
                || "601".equals(requestType)
                || "800".equals(requestType)
                || "801".equals(requestType)
                || "802".equals(requestType)
                || "803".equals(requestType)
                || "804".equals(requestType)
                || "812".equals(requestType)
                || "850".equals(requestType)
                || "851".equals(requestType)
                || "950".equals(requestType)
                || "951".equals(requestType)
                || "953".equals(requestType)
                || "954".equals(requestType)
                || "955".equals(requestType)
                || "1000".equals(requestType)//群成员变动
                || "1100".equals(requestType)
                || "1110".equals(requestType)
                || "1200".equals(requestType)
                || "1300".equals(requestType)
                || "1600".equals(requestType)
                || "1400".equals(requestType)
                || "1401".equals(requestType)
                || "1700".equals(requestType)
                || "9009".equals(requestType)
                || "9109".equals(requestType)
                || "9999".equals(requestType)
                || "971".equals(requestType)
                || "998".equals(requestType)
        ) {
            if (TextUtils.isEmpty(sendType) || ChatType.friend.toString().equals(sendType)) {
                sendType = ChatType.friend.toString();
            } else {
                sendType = ChatType.group.toString();
            }
        } else if ("700".equals(requestType) || "720".equals(requestType)) {//呼叫民警，唤醒司机
            sendType = ChatType.pushShare.toString();
        } else if ("999".equals(requestType)) {
            LogUtil.logInfoConsole("ChatMsgHelper_trace", "parseWebsoketMsg: msg = " + message);
            sendType = ChatType.notif.toString();
        } else {
            // Any requestType not listed is dropped without building models, alerting or posting.
            return;
        }
        parseChatMsg(context, sendType, webSocketInfo);
    }

    /**
     * Sends immediately, to the target type set as messageInfo's infoType, without chatIndex.
     * messageInfo and AppConfig.userInfo must be non-null.
     */
    public void sendWebSocketMessage(String content, String requestType, String sendTime, MessageInfo messageInfo) {
        // Sends by itself instead of returning text, and omits roomId, optId, busId, meetId and
        // the doubled-id rule of the static overload; a JSONException is only logged and nothing
        // is sent.
        try {
            JSONObject to = new JSONObject();
            to.put("requestType", requestType);
            to.put("sendTime", sendTime);

            JSONObject mine = new JSONObject();
            mine.put("id", AppConfig.userInfo.getUserId());
            mine.put("username", AppConfig.userInfo.getRealName());
            mine.put("avatar", AppConfig.userInfo.getAvatar());
            mine.put("content", content);

            JSONObject toItem = new JSONObject();
            toItem.put("id", messageInfo.getUserId());
            toItem.put("username", messageInfo.getUserName());
            toItem.put("avatar", messageInfo.getAvatar());
            toItem.put("type", messageInfo.getInfoType());

            to.put("mine", mine);
            to.put("to", toItem);
            WebSocketManager.getInstance().sendText2(to.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
