/*
 * Runs one screen for audio and video calls, live capture, remote viewing and command sessions on
 * top of the JSRtcEx media engine. The "VideoType" extra picks one of the builder factories; each
 * factory sets which panels are visible and fills a JSRtcBuilder with send type, receive type and
 * camera. The builder joins a room only after the permission check and camera check pass, and for
 * capture modes only after the presenter returns a room id. A main-thread Handler, keyed by
 * message codes, runs the retries, the room-existence polling and the traffic indicator. EventBus
 * subscribers react to websocket request codes by showing an answer dialog, switching back to
 * capture, or closing through closeVideoView. Static fields in AppConfig, Config and
 * LocationReporter are set while a call is live and cleared on close and on destroy.
 */
package com.lantatia.video.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.LantaTiaApplication;
import com.lantatia.video.R;
import com.lantatia.video.comm.CommomDialog;
import com.lantatia.video.comm.NotificationDetailsDialog;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.CallStateEvent;
import com.lantatia.video.dto.ChatPacket;
import com.lantatia.video.dto.CloseCallEvent;
import com.lantatia.video.dto.FlaggedMessage;
import com.lantatia.video.dto.GroupMembers;
import com.lantatia.video.dto.MemberList;
import com.lantatia.video.dto.MemberMessage;
import com.lantatia.video.dto.MessageBundle;
import com.lantatia.video.dto.ResourceTypeHolder;
import com.lantatia.video.dto.UsbCameraEvent;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.data.ResourceType;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.ChatMsgHelper;
import com.lantatia.video.helper.JSUIHelper;
import com.lantatia.video.helper.LocationReporter;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.EventInfo;
import com.lantatia.video.model.ExecutorInfo;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.NotificationInfo;
import com.lantatia.video.model.TaskEventInfo;
import com.lantatia.video.model.TaskInfo;
import com.lantatia.video.model.WebSocketInfo;
import com.lantatia.video.presenter.AudioVideoCallPresenter;
import com.lantatia.video.ui.adapter.ChatAdapter;
import com.lantatia.video.ui.adapter.MemberAvatarAdapter;
import com.lantatia.video.ui.iview.IAudioVideoCallFragment;
import com.lantatia.video.ui.view.AudioVideoCallToolView;
import com.lantatia.video.ui.view.CaptureVideoToolView;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.StatusBarUtil2;
import com.lantatia.video.utils.permission.PermissionRequest;

import ralritix.janusclientapi.callback.JSRtcCallback;
import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.helper.IJanusVideoCallbacks;
import ralritix.janusclientapi.helper.JSRtcEx;
import ralritix.janusclientapi.model.JSRtcBuilder;
import ralritix.janusclientapi.model.JSRtcCameraType;
import ralritix.janusclientapi.model.JSRtcPattern;
import ralritix.janusclientapi.model.JSRtcServiceState;
import ralritix.janusclientapi.model.StreamModel;
import ralritix.janusclientapi.model.VideoType;
import ralritix.janusclientapi.model.WebRtcType;
import ralritix.janusclientapi.utils.CameraProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  音视频对讲界面
 */
public class AudioVideoCallFragment extends BaseMvpFragment<IAudioVideoCallFragment, AudioVideoCallPresenter> implements IAudioVideoCallFragment,IJanusVideoCallbacks ,BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "AudioVideoCallFragment";
    private RecyclerView userListRecyclerview;
    private RecyclerView chatMessageRecyclerView; //聊天记录列表控件
    /**
     * This list object is handed to ChatAdapter in initVideoPlayerData, so the ChatPacket
     * subscriber only needs to append to it and call notifyDataSetChanged for the message to
     * appear.
     */
    private List<ChatMsgInfo> chatMsgInfos = new ArrayList<ChatMsgInfo>();  //聊天记录数据列表
    private AudioVideoCallToolView audioVideoCallToolView;  //通话中控制工具对象
    private RelativeLayout audioVideoPlayerView;    //音视频视屏播放界面
    private TextView tvPushShare;    //当前音视频通话是否支持分享摄像头
    private CaptureVideoToolView captureVideoToolView;
    private ChatAdapter chatAdapter;
    private LinearLayout linAudioCallView;
    private LinearLayout linUserInfo;
    private MemberAvatarAdapter joinUserAdapter;
    /**
     * Index of the online members, keyed by chat index. addUserToMeeting uses it to drop duplicate
     * joins, and removeMember keeps it in step with onlineMemberInfos. The list can still hold an
     * entry the map lacks, which is why removeMember falls back to a linear search.
     */
    private Map<String, MemberInfo> onlineMemberInfoMap = new HashMap<>();
    /**
     * The same list instance backs MemberAvatarAdapter and goes out in every MemberList event and
     * every 5000 handler message. Adding or removing entries here changes what those consumers see
     * without copying.
     */
    private List<MemberInfo> onlineMemberInfos = new ArrayList<>();
    /**
     * Stays null until initVideoPlayerData picks a factory. Several subscribers and helpers return
     * early or skip work while it is null. Its model type can change during a session:
     * switchCaptureMode, the 802 and 812 branches and startAKeyHelper all rewrite it in place.
     */
    private JSRtcBuilder builder;
    private TextView tvUserName;
    private TextView tvClosePushDesktop;
    private TextView tvUsbCamera;
    private TextView tvRtotalGprs;
    private TextView tvTtotalgprs;
    private RelativeLayout rlChatView;
    private LinearLayout linWaitLoading;
    private TextView tvLoadingTitle;
    private ImageView ivXiaJian;
    private ImageView ivShangJian;
    private TaskEventInfo taskEventInfo;
    private MemberInfo memberInfo;
    private MessageInfo messageInfo;
    /**
     * Copied from messageInfo in initVideoCall. hangUpVideoCall compares it with ChatType.friend
     * to decide whether a single audio or video call sends a cancel message before closing.
     */
    private String infoType = "";
    private String relType = "2"; // 上传文件的关联类型：1任务，2事件
    /**
     * initVideoCall fills it from whichever of TaskEventInfo, TaskInfo and EventInfo is present.
     * Because they are checked in that order, a later non-null source overwrites an earlier one.
     * initRoomData and onCreateTempEventSucceed can replace it later.
     */
    private String taskEventId = "";    //当前通话关联的任务或事件ID
    private GroupInfo groupInfo;
    /**
     * The mode the screen was opened with, read from the intent. The builder's model type can move
     * to command or call modes, but this value stays the same, so code compares the two to tell
     * whether a capture session is currently running a call on top.
     */
    private String videoType = "";
    private EventInfo eventInfo;
    private ExecutorInfo executorInfo;  //执行人信息
    /**
     * Taken from the "RoomId" extra, or set by onCaptureRoomId for capture modes. Websocket
     * handlers compare it as a string against incoming room ids, so it starts as "" rather than
     * null to keep equals calls valid.
     */
    private String roomId = "";
    private String userId = "";
    private String userName = "";
    private String userAvatar = "";
    private ImageView ivOpenChatView;
    private Display display;
    private boolean isSilent = false;   //当前是否为静音状态
    /**
     * Chat index from the intent. Every factory stores it as the builder's observed user id, and
     * hangUpDispose and the accept and kick paths compare member chat indexes against it to find
     * the capturing user.
     */
    private String chatIndex = "";
    /**
     * Set to true when showAnswerDialog opens for an incoming call. It is cleared on refuse,
     * timeout, remote cancel or onDestroy. While true, userOffline removes members without running
     * hangUpDispose, and closeVideoView posts a FlaggedMessage that carries the pending call.
     */
    private boolean isNewVideo = false;
    /**
     * The incoming-call dialog. Whether it exists and is showing decides whether a further
     * incoming call is refused automatically or gets its own dialog.
     */
    private CommomDialog commomDialog;
    private boolean isTashListView = false;
    /**
     * Set when a screenshot upload starts and cleared by either upload callback. photograph
     * ignores taps while it is true, so only one upload is in flight at a time.
     */
    private boolean isUploadFile = false;
    private TaskInfo taskInfo;
    /**
     * The camera the user chose through the USB dialog, the USB button or the USB attach and
     * detach events. initVideoPlayerData copies it into the builder, so it replaces whatever
     * camera the factory chose.
     */
    private JSRtcCameraType jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT;

    /**
     * Filled by onMeetingMasterIdSucceed and passed to every switchToolBtnUI call on the call
     * toolbar. The toolbar uses it to lay out its buttons for the host.
     */
    private String meetingMasterId = "";  //主持人ID
    private String meetingMasterChatIndex = "";  //主持人ChatIndex
    /**
     * Minimum gap in milliseconds between two screenshots in photograph. lastTime is reset to 0
     * after each upload result, so the next tap after an upload is never throttled.
     */
    private long MAX_TIME = 500;
    private long lastTime = 0;
    /**
     * A separate Handler that carries only the answer timeout, so the removeMessages calls on the
     * main handler do not affect it.
     */
    private Handler waitHandler = new Handler();
    /**
     * Fires 20 s after showAnswerDialog arms it. If the answer dialog is still up, it sends the
     * refusal for the pending call, clears isNewVideo and dismisses the dialog. If the user
     * already answered, the callback was removed and never runs.
     */
    private Runnable waitRunnable = new Runnable() {
        @Override
        public void run() {
            if (isNewVideo) {
                if (commomDialog != null && commomDialog.isShowing()) {
                    ToastUtil.showShort(getActivity(), "接听等待超时");
                    refuseAnswer(newChatMsgInfo, newWebSocketInfo, newMessageInfo);
                    isNewVideo = false;
                    commomDialog.dismiss();
                }
            }
        }
    };

    /**
     * Room-existence polling loop. It asks the presenter to check the builder's room, then posts
     * code 7000 after 10 s, and the handler calls this method again. The loop keeps running until
     * onDestroy removes code 7000.
     */
    private void CheckRoomExists() {
        if (mPresenter != null && builder != null && !TextUtils.isEmpty("" + builder.getRoomId())) {
            mPresenter.requesCheckRoomExists("" + builder.getRoomId());
        }
        // The next poll is scheduled even when the presenter or builder is missing, so a
        // temporarily null presenter does not stop the loop.
        Message msg = new Message();
        msg.what = 7000;
        handler.sendMessageDelayed(msg, 10000);
    }

    /**
     * Adds a member who joined the media room. A chat index already in the map is ignored, so
     * repeated join callbacks do not create duplicate avatars. New members start un-kicked,
     * un-muted and unselected. The method then broadcasts the list and refreshes the audio-mode
     * member UI.
     */
    private void addUserToMeeting(MemberInfo tempMemberInfo) {
        if (onlineMemberInfoMap != null && tempMemberInfo != null && onlineMemberInfoMap.get(tempMemberInfo.getChatIndex()) != null)
            return;

        if (tempMemberInfo != null) {
            tempMemberInfo.setIskickOut(false);
            tempMemberInfo.setSilent(false);
            tempMemberInfo.setSelect(false);
            onlineMemberInfos.add(tempMemberInfo);
            onlineMemberInfoMap.put(tempMemberInfo.getChatIndex(), tempMemberInfo);
            EventBus.getDefault().post(new MemberList(onlineMemberInfos));
            setSingleModelUI(onlineMemberInfos);
            // In forced_inspect mode, when the joining stream is the local user, the method sends
            // a friend websocket message with code 1201 to the conversation in messageInfo. This
            // path reads builder, so it only works once a builder exists, which is true for engine
            // callbacks.
            if (builder.getModelType().equals(VideoType.forced_inspect) && tempMemberInfo.getChatIndex().equals("" + AppConfig.userInfo.getChatIndex())) {
                String webSocketMessage = ChatMsgHelper.sendWebSocketMessage(getActivity(), "强制观摩", ChatType.friend.toString(), "1201", "", "" + System.currentTimeMillis(), messageInfo, "", "");
                if (!TextUtils.isEmpty(webSocketMessage)) {
                    WebSocketManager.getInstance().sendText2(webSocketMessage);
                }
            }
        }
    }

    /**
     * Volume keys from onKeyDown arrive here. true raises the level and false lowers it inside the
     * engine rather than the system stream.
     */
    private void adjustVolume(boolean isTrue) {
        JSRtcEx.getInstance().adjustVolume(isTrue);
    }


    /**
     * Handles code 999 packets. Only messages whose info type equals ChatType.notif are shown. The
     * content must be JSON; a parse failure logs and returns without a dialog. Missing keys become
     * empty strings through optString.
     */
    private void dealMessage(ChatPacket chatPacket) {
        MessageInfo messageInfo = chatPacket.getMessageInfo();
        final ChatMsgInfo chatMsgInfo = chatPacket.getChatMsgInfo();
        LogUtil.logInfoConsole("AudioVideoCallFragment_lixp", "dealMessage mContext = " + mContext + ", info = " + messageInfo + ", ChatType.notif.toString() = " + ChatType.notif.toString());
        if (mContext != null && messageInfo != null && messageInfo.getInfoType().equals(ChatType.notif.toString())) {
            LogUtil.logInfoConsole("AudioVideoCallFragment_lixp", "dealMessage: notif");
            LogUtil.logInfoConsole("AudioVideoCallFragment_lixp", "dealMessage: chatMsgInfo = " + chatMsgInfo);
            if (chatMsgInfo != null) {
                NotificationInfo notificationInfo = new NotificationInfo();
                try {
                    JSONObject jsonObject = new JSONObject(chatMsgInfo.getContent());
                    // The description key depends on the user type. When AppConfig.userType is
                    // "police" the field is read from "description"; any other user type reads
                    // "desciption". A payload that uses the other spelling therefore shows an
                    // empty description.
                    notificationInfo.setDesciption(jsonObject.optString("police".equals(AppConfig.userType) ? "description" : "desciption", ""));
                    notificationInfo.setTel(jsonObject.optString("tel", ""));
                    notificationInfo.setTitle(jsonObject.optString("title", ""));
                    notificationInfo.setIdNo(jsonObject.optString("idNo", ""));
                    notificationInfo.setRealname(jsonObject.optString("realname", ""));
                    notificationInfo.setAddress(jsonObject.optString("address", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // The dialog needs a live context, so mContext is checked again right before it is
                // built.
                if (mContext != null) {
                    Dialog dialog = new NotificationDetailsDialog(mContext, notificationInfo.getTitle(), notificationInfo.getDesciption());
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Every builder factory below follows the same two steps. It first sets the visible panels and
     * toolbar mode for its call type, then returns a fresh JSRtcBuilder for the local user. This
     * one gives two-way voice and video on the front camera, with the call toolbar and the chat
     * opener visible.
     */
    private JSRtcBuilder getAKeyHeplerBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.VISIBLE);//视频控制按钮
        captureVideoToolView.setVisibility(View.GONE);
        audioVideoCallToolView.switchToolBtnUI(VideoType.a_key_helper, meetingMasterId, meetingMasterChatIndex);
        ivOpenChatView.setVisibility(View.VISIBLE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        // Display name rule shared by all factories. The real name is used unless it is empty or
        // the literal text "null", in which case the login name is used. For example, realName
        // "null" with userName "u01" gives "u01".
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.a_key_helper);
        jsRtcBuilder.setSendType(WebRtcType.voiceVideo);
        jsRtcBuilder.setReceiveType(WebRtcType.voiceVideo);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
        return jsRtcBuilder;
    }

    /**
     * Same as the a_key_helper factory except for the model type and toolbar mode, which are
     * a_key_helper_police.
     */
    private JSRtcBuilder getAKeyHeplerPoliceBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.VISIBLE);//视频控制按钮
        captureVideoToolView.setVisibility(View.GONE);
        audioVideoCallToolView.switchToolBtnUI(VideoType.a_key_helper_police, meetingMasterId, meetingMasterChatIndex);
        ivOpenChatView.setVisibility(View.VISIBLE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.a_key_helper_police);
        jsRtcBuilder.setSendType(WebRtcType.voiceVideo);
        jsRtcBuilder.setReceiveType(WebRtcType.voiceVideo);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
        return jsRtcBuilder;
    }

    //获取单人语音通话builder
    private JSRtcBuilder getAudionCallBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.VISIBLE);
        audioVideoPlayerView.setVisibility(View.GONE);
        audioVideoCallToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.setVisibility(View.GONE);
        audioVideoCallToolView.switchToolBtnUI(VideoType.single_audio, meetingMasterId, meetingMasterChatIndex);
        ivOpenChatView.setVisibility(View.VISIBLE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.single_audio);
        jsRtcBuilder.setSendType(WebRtcType.voice);
        jsRtcBuilder.setReceiveType(WebRtcType.voice);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_NONE);
        return jsRtcBuilder;
    }

    //构建多人语音通话builder
    private JSRtcBuilder getAudionGroupCallBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.VISIBLE);
        audioVideoPlayerView.setVisibility(View.GONE);
        audioVideoCallToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.setVisibility(View.GONE);
        audioVideoCallToolView.switchToolBtnUI(VideoType.group_audio, meetingMasterId, meetingMasterChatIndex);
        ivOpenChatView.setVisibility(View.VISIBLE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.group_audio);
        jsRtcBuilder.setSendType(WebRtcType.voice);
        jsRtcBuilder.setReceiveType(WebRtcType.voice);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_NONE);
        return jsRtcBuilder;
    }

    //构建视频采集builder
    private JSRtcBuilder getCaptureBuilder() {

        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.GONE);
        captureVideoToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.switchToolBtnUI(VideoType.capture);
        ivOpenChatView.setVisibility(View.GONE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.capture);
        jsRtcBuilder.setSendType(WebRtcType.voiceVideo);
        jsRtcBuilder.setReceiveType(WebRtcType.no);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_BACK);//当前後置摄像头
        // When local saving is enabled, the recording file is named from the current epoch
        // milliseconds with a .y4m suffix, for example 1700000000000.y4m.
        if (Config.isSaveLocal) {
            jsRtcBuilder.setVideoName(System.currentTimeMillis()+".y4m");
        }
        return jsRtcBuilder;
    }

    //获取音频指挥调度Builder
    private JSRtcBuilder getCommandAudioBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.VISIBLE);
        audioVideoPlayerView.setVisibility(View.GONE);
        audioVideoCallToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.setVisibility(View.GONE);
        audioVideoCallToolView.switchToolBtnUI(VideoType.command_audio, meetingMasterId, meetingMasterChatIndex);
        ivOpenChatView.setVisibility(View.VISIBLE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.command_audio);
        jsRtcBuilder.setSendType(WebRtcType.voice);
        jsRtcBuilder.setReceiveType(WebRtcType.voice);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_NONE);
        return jsRtcBuilder;
    }

    //获取视频指挥调度Builder
    private JSRtcBuilder getCommandVideoBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.setVisibility(View.GONE);
        audioVideoCallToolView.switchToolBtnUI(VideoType.command_video, meetingMasterId, meetingMasterChatIndex);
        ivOpenChatView.setVisibility(View.VISIBLE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.command_video);
        jsRtcBuilder.setSendType(WebRtcType.voiceVideo);
        jsRtcBuilder.setReceiveType(WebRtcType.voiceVideo);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
        return jsRtcBuilder;
    }

    /**
     * Offline capture does not read AppConfig.userInfo. It uses the fixed user id "OfflineCapture"
     * with an empty name and avatar, which lets it run when onChildCreateView allowed a missing
     * login because AppConfig.isOffLine is set. The recording is always named by epoch
     * milliseconds with a .ts suffix.
     */
    private JSRtcBuilder getOfflineCaptureBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.GONE);
        captureVideoToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.switchToolBtnUI(VideoType.offline_capture);
        ivOpenChatView.setVisibility(View.GONE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId("OfflineCapture");
        jsRtcBuilder.setUserName("");
        jsRtcBuilder.setAvatar("");
        jsRtcBuilder.setModelType(VideoType.offline_capture);
        jsRtcBuilder.setSendType(WebRtcType.voiceVideo);
        jsRtcBuilder.setReceiveType(WebRtcType.no);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_BACK);//当前後置摄像头
        jsRtcBuilder.setVideoName(System.currentTimeMillis()+".ts");
        return jsRtcBuilder;
    }


    //获取远程视频通话Builder(别人远程我)
    private JSRtcBuilder getPushDesktopBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        tvClosePushDesktop.setVisibility(View.VISIBLE);
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.GONE);
        captureVideoToolView.setVisibility(View.GONE);
        captureVideoToolView.switchToolBtnUI(VideoType.push_desktop);
        ivOpenChatView.setVisibility(View.GONE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.push_desktop);
        jsRtcBuilder.setSendType(WebRtcType.no);
        jsRtcBuilder.setReceiveType(WebRtcType.voiceVideo);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_NONE);
        return jsRtcBuilder;
    }

    //获取远程视频通话Builder(我远程别人)
    private JSRtcBuilder getPushShareBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.GONE);
        captureVideoToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.switchToolBtnUI(VideoType.push_share);
        ivOpenChatView.setVisibility(View.GONE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.push_share);
        jsRtcBuilder.setSendType(WebRtcType.no);
        jsRtcBuilder.setReceiveType(WebRtcType.voiceVideo);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_NONE);
        return jsRtcBuilder;
    }

    //获取单人指挥调度Builder
    private JSRtcBuilder getSingleCommandBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.setVisibility(View.GONE);
        audioVideoCallToolView.switchToolBtnUI(VideoType.single_command, meetingMasterId, meetingMasterChatIndex);
        ivOpenChatView.setVisibility(View.VISIBLE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.single_command);
        jsRtcBuilder.setSendType(WebRtcType.voiceVideo);
        jsRtcBuilder.setReceiveType(WebRtcType.voiceVideo);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
        return jsRtcBuilder;
    }


    //构建单人视频通话builder
    private JSRtcBuilder getVideoCallBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.setVisibility(View.GONE);
        audioVideoCallToolView.switchToolBtnUI(VideoType.single_video, meetingMasterId, meetingMasterChatIndex);
        ivOpenChatView.setVisibility(View.VISIBLE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.single_video);
        jsRtcBuilder.setSendType(WebRtcType.voiceVideo);
        jsRtcBuilder.setReceiveType(WebRtcType.voiceVideo);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
        return jsRtcBuilder;
    }

    //构建多人视频通讯
    private JSRtcBuilder getVideoGroupCallBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.setVisibility(View.GONE);
        audioVideoCallToolView.switchToolBtnUI(VideoType.group_video, meetingMasterId, meetingMasterChatIndex);
        ivOpenChatView.setVisibility(View.VISIBLE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.group_video);
        jsRtcBuilder.setSendType(WebRtcType.voiceVideo);
        jsRtcBuilder.setReceiveType(WebRtcType.voiceVideo);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
        return jsRtcBuilder;
    }

    //获取视频通话Builder
    private JSRtcBuilder getViewEmulateBuilder() {
        JSRtcBuilder jsRtcBuilder = null;
        linAudioCallView.setVisibility(View.GONE);
        audioVideoPlayerView.setVisibility(View.VISIBLE);//有视频的
        audioVideoCallToolView.setVisibility(View.GONE);
        captureVideoToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.switchToolBtnUI(VideoType.view_emulate);
        ivOpenChatView.setVisibility(View.GONE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        jsRtcBuilder = new JSRtcBuilder();
        jsRtcBuilder.setBeObservedUserId(chatIndex);
        jsRtcBuilder.setUserId(AppConfig.userInfo.getUserId());
        jsRtcBuilder.setUserName(!TextUtils.isEmpty(AppConfig.userInfo.getRealName()) && !AppConfig.userInfo.getRealName().equals("null") ? AppConfig.userInfo.getRealName() : AppConfig.userInfo.getUserName());
        jsRtcBuilder.setAvatar(AppConfig.userInfo.getAvatar());
        jsRtcBuilder.setModelType(VideoType.view_emulate);
        jsRtcBuilder.setSendType(WebRtcType.no);
        jsRtcBuilder.setReceiveType(WebRtcType.voiceVideo);
        jsRtcBuilder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_NONE);
        return jsRtcBuilder;
    }

    /**
     * Main-thread dispatcher for delayed steps. 1000 retries opening the call, 3000 joins the
     * room, 4000 shows the reconnect toast, 5000 redraws the member list carried in obj, 6000
     * retries a reconnect, 7000 polls the room and 8000 refreshes traffic. onDestroy removes
     * exactly these seven codes.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1000){
                openAudeioVideoCall();
            }else if(msg.what == 3000){
                openWebRtcServer();
            }else if(msg.what == 4000){
                ToastUtil.showShort(getActivity(), "流媒体服务重连成功");
            }else if(msg.what == 5000){
                List<MemberInfo> memberInfoList = (List<MemberInfo>) msg.obj;
                memberListUI(memberInfoList);
            }else if(msg.what == 6000){
                onVideoCallReconnect();
            }else if(msg.what == 7000){
                CheckRoomExists();
            }else if(msg.what == 8000){
                // Code 8000 shows the presenter's received and transmitted totals. The colour is
                // green when the status is "1", orange when it is "2", and red otherwise. The
                // method reschedules itself every 3 s, so the indicator keeps running until the
                // codes are removed.
                if (mPresenter != null) {
                    tvRtotalGprs.setText("" + mPresenter.getRtotalGprs());
                    tvTtotalgprs.setText("" + mPresenter.getTtotalgprs());
                }
                String rtotalGprsStatus = mPresenter.getRtotalGprsStatus();
                // Some modes are forced to green whatever the status: push_desktop, view_emulate,
                // and any builder whose send type is voice. For example, a single_audio call with
                // status "3" still shows green arrows.
                if ("1".equals(rtotalGprsStatus) || (builder != null && VideoType.push_desktop.equals(builder.getModelType())) || (builder != null && VideoType.view_emulate.equals(builder.getModelType())) || (builder != null && WebRtcType.voice.equals(builder.getSendType()))) {
                    ivXiaJian.setImageResource(R.mipmap.xia_43bc81);
                    ivShangJian.setImageResource(R.mipmap.shang_43bc81);
                    tvRtotalGprs.setTextColor(getResources().getColor(R.color.color_43bc81));
                    tvTtotalgprs.setTextColor(getResources().getColor(R.color.color_43bc81));
                } else if ("2".equals(rtotalGprsStatus)) {
                    ivXiaJian.setImageResource(R.mipmap.xia_f39800);
                    ivShangJian.setImageResource(R.mipmap.shang_f39800);
                    tvRtotalGprs.setTextColor(getResources().getColor(R.color.color_f39800));
                    tvTtotalgprs.setTextColor(getResources().getColor(R.color.color_f39800));
                } else {
                    ivXiaJian.setImageResource(R.mipmap.xia_d74e3c);
                    ivShangJian.setImageResource(R.mipmap.shang_d74e3c);
                    tvRtotalGprs.setTextColor(getResources().getColor(R.color.color_d74e3c));
                    tvTtotalgprs.setTextColor(getResources().getColor(R.color.color_d74e3c));
                }
                Message msg1 = new Message();
                msg1.what = 8000;
                handler.sendMessageDelayed(msg1, 3000);
            }
        }
    };

    //成员下线时的挂断处理，返回是否已关闭界面
    private boolean hangUpDispose(String chatIndex){
        boolean isRet = false;
        if(builder != null){
            // A command session that started as view_emulate ends when anyone leaves.
            if(VideoType.single_command.equals(builder.getModelType()) && VideoType.view_emulate.toString().equals(videoType)){
                ToastUtil.showShort(getActivity(), "远程指挥结束");
                closeVideoView();
                isRet = true;
            }else if(VideoType.push_desktop.equals(builder.getModelType()) || VideoType.push_share.equals(builder.getModelType())){
                ToastUtil.showShort(getActivity(), "推送分享已结束");
                closeVideoView();
                isRet = true;
            }else if((VideoType.capture.equals(builder.getModelType()) || VideoType.task_video.equals(builder.getModelType()) || VideoType.event_video.equals(builder.getModelType())) && builder != null && !TextUtils.isEmpty(builder.getBeObservedUserId()) && builder.getBeObservedUserId().equals(chatIndex)){ //对方主动下线
                ToastUtil.showShort(getActivity(), "采集结束");
                closeVideoView();
                isRet = true;
            }else if((VideoType.command_audio.equals(builder.getModelType()) || VideoType.command_video.equals(builder.getModelType()) || VideoType.a_key_helper.equals(builder.getModelType()) || VideoType.single_command.equals(builder.getModelType())) && (VideoType.capture.toString().equals(videoType) || VideoType.task_video.toString().equals(videoType) || VideoType.event_video.toString().equals(videoType) || VideoType.forced_inspect.toString().equals(videoType))){ //对方主动下线
                if(JSRtcEx.getInstance().getOnlineUserNum() <= 2 && !(AppConfig.userInfo.getChatIndex() + "").equals(chatIndex)){//单个人，切换为采集模式
                    switchCaptureMode();
                    ToastUtil.showShort(getActivity(), "开启采集模式");
                }
            }else if(!(VideoType.capture.toString().equals(videoType) || VideoType.task_video.toString().equals(videoType) || VideoType.event_video.toString().equals(videoType) || VideoType.forced_inspect.toString().equals(videoType))){
                if(onlineMemberInfos.size() <= 2 && !(AppConfig.userInfo.getChatIndex() + "").equals(chatIndex)){//单个人，挂断
                    ToastUtil.showShort(getActivity(), "通话结束");
                    closeVideoView();
                    isRet = true;
                }
            }
        }
        return isRet;
    }

    //构建房间基础数据
    private void initRoomData(){
        if(AppConfig.userInfo != null && (VideoType.capture.toString().equals(videoType) || VideoType.forced_inspect.toString().equals(videoType))){
            mPresenter.requesNewCreateTempEvent(AppConfig.userInfo.getUserId(), AppConfig.lan, AppConfig.lon, AppConfig.addr);
        }else if(AppConfig.userInfo != null && VideoType.task_video.toString().equals(videoType)){
            // task_video requires a TaskInfo extra and event_video requires an EventInfo extra,
            // because the id is read from them without a null check. LocationReporter's static ids
            // let location reports carry the same task or event.
            taskEventId = taskInfo.getTaskId();
            LocationReporter.taskId = taskEventId;
            relType = "1";
            mPresenter.requesUptaskStatus(AppConfig.userInfo.getUserId(), taskEventId, "2");
            mPresenter.requesStartOrEndGather(AppConfig.userInfo.getUserId(), "2", taskEventId, relType, "");
            mPresenter.requestUserOrGroup(AppConfig.userInfo.getUserId(), taskEventId, "", true);
        }else if(AppConfig.userInfo != null && VideoType.event_video.toString().equals(videoType)){
            taskEventId = eventInfo.getId();
            LocationReporter.eventId = taskEventId;
            relType = "2";
            mPresenter.requesUpEventStatus(AppConfig.userInfo.getUserId(), taskEventId, "2");
            mPresenter.requesStartOrEndGather(AppConfig.userInfo.getUserId(), "2", taskEventId, relType, "");
            mPresenter.requestUserOrGroup(AppConfig.userInfo.getUserId(), taskEventId, "", true);
        }
    }

    //janus服务请求状态
    private JSRtcCallback jsRtcCallback = new JSRtcCallback() {

        @Override
        public void onUserJoined(StreamModel streamModel) {
            MemberInfo tempMemberInfo = new MemberInfo();
            tempMemberInfo.setUserId(streamModel.getUserId());
            tempMemberInfo.setChatIndex(streamModel.getChatIndex());
            tempMemberInfo.setRealName(streamModel.getUserName());
            tempMemberInfo.setAvatar(streamModel.getAvatar());
            addUserToMeeting(tempMemberInfo);
            if (mPresenter != null && AppConfig.userInfo != null && !streamModel.getChatIndex().equals("" + AppConfig.userInfo.getChatIndex())) {
                mPresenter.requesHasConfigIPC("" +streamModel.getChatIndex());
            }
        }

        @Override
        public void onUserVideoStart() {

        }

        @Override
        public void onUserLeave(String chatIndex) {
            userOffline(chatIndex);
        }

        @Override
        public void onUserAudioStop() {

        }

        @Override
        public void onNoSuchRoom() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(getActivity(), "房间不存在");
                    closeVideoView();
                }
            });
        }

        @Override
        public void onLeaveChannel() {

        }

        @Override
        public void onJSRtcError(String error) {
            ToastUtil.showShort(getActivity(), "" + error);
        }

        @Override
        public void onJSRtcServiceState(JSRtcServiceState jsRtcServiceState) {
            if (JSRtcServiceState.JSRTC_SERVER_RECONNECT.equals(jsRtcServiceState)) {
                if(mPresenter != null && builder != null) {
                    ToastUtil.showShort(getActivity(), String.format("流媒体服务连接失败，尝试重连"));
                    mPresenter.requesqueryRoomInfo(""+builder.getRoomId());
                }else{
                    ToastUtil.showShort(getActivity(), "网络不稳定，通话已结束");
                    closeVideoView();
                }
            }else if(JSRtcServiceState.JSRTC_SERVER_RECONNECT_SUCCESS.equals(jsRtcServiceState)){
                Message msg = new Message();
                msg.what = 4000;
                handler.sendMessageDelayed(msg, 1000);
            }else if(JSRtcServiceState.JSRTC_SERVER_DISCONNECT.equals(jsRtcServiceState)){
                ToastUtil.showShort(getActivity(), "流媒体服务重连失败，结束当前操作");
                closeVideoView();
            }else if(JSRtcServiceState.JSRTC_SERVER_CONNECTION_SUCCESS.equals(jsRtcServiceState)){

            }
        }

        @Override
        public void onCameraTypeSwitchCompleted(JSRtcCameraType cameraType) {

        }

        @Override
        public void onScreenshotsSuccess(String photoPath) {
            if (mPresenter != null) {
                mPresenter.updateFileFromDatabase(getActivity(), photoPath);
                if (AppConfig.isOffLine || AppConfig.userInfo == null) {
                    return;
                }
                isUploadFile = true;
                mPresenter.requesUploadUrl(getActivity(), AppConfig.userInfo.getUserId(), taskEventId, photoPath, "1", relType, "1");
            }
        }
    };

    /**
     * 销毁当前连接，相机可用后重新初始化并加入当前房间
     */
    private void onVideoCallReconnect() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSRtcEx.getInstance().destroy();
                linWaitLoading.setVisibility(View.VISIBLE);
                LogUtil.logError("AudioVideoCallFragment", "检测相机是否可以使用");
                if (CameraProvider.hasCamera() || CameraProvider.isCameraCanUse()) {
                    LogUtil.logError("AudioVideoCallFragment", "检测相机是否被占用111111111111111");
                    boolean checkCameraEnable = mPresenter.checkCameraEnable();
                    LogUtil.logError("AudioVideoCallFragment", "检测相机是否被占用222222222222222");
                    if (checkCameraEnable) {
                        linWaitLoading.setVisibility(View.GONE);
                        JSRtcEx.getInstance().init(getActivity(), jsRtcCallback);
                        JSRtcEx.getInstance().joinChannel(builder);
                    } else {
                        LogUtil.logInfo("AudioVideoCallFragment", "相机无法使用，500ms后重新执行");
                        Message msg = new Message();
                        msg.what = 6000;
                        handler.sendMessageDelayed(msg, 1000);
                    }
                } else {
                    ToastUtil.showShort(getActivity(), "相机不可用");
                    closeVideoView();
                }
            }
        });
    }

    /**
     * Entry point after permissions are granted or the USB dialog is answered. It configures the
     * engine for one-to-many layout on the player view with local audio and video on, reads all
     * intent extras, and works out taskEventId and relType before opening the call.
     */
    private void initVideoCall() {
        JSRtcEx.getInstance().init(getActivity(), jsRtcCallback);
        JSRtcEx.getInstance().enableAutomaticLayout(true);
        JSRtcEx.getInstance().enableLocalAudio(true);
        JSRtcEx.getInstance().enableLocalVideo(true);
        JSRtcEx.getInstance().enableSilentAll(true);
        JSRtcEx.getInstance().setupJSRtcPattern(JSRtcPattern.ONE_TO_MORE);
        JSRtcEx.getInstance().setupMoreVideoCanvas(audioVideoPlayerView);

        //获取详细信息对象
        videoType = getStringExtra("VideoType", "");
        executorInfo = (ExecutorInfo) getSerializableExtra("ExecutorInfo");
        taskEventInfo = (TaskEventInfo) getSerializableExtra("TaskEventInfo");
        taskInfo = (TaskInfo) getSerializableExtra("TaskInfo");
        eventInfo = (EventInfo) getSerializableExtra("EventInfo");
        messageInfo = (MessageInfo) getSerializableExtra("MessageInfo");
        groupInfo = (GroupInfo) getSerializableExtra("GroupInfo");
        roomId = getStringExtra("RoomId", "");
        userId = getStringExtra("UserId", "");
        userName = getStringExtra("UserName", "");
        chatIndex = getStringExtra("ChatIndex", "");
        isTashListView = getBooleanExtra("isTashListView", false);

        audioVideoCallToolView.bringToFront();
        captureVideoToolView.bringToFront();
        // A message whose sender is a fixed placeholder id but which carries a group id is
        // rewritten so that the group id becomes the user id, and replies then go to the group.
        if (messageInfo != null && "TUISONG_123456".equals(messageInfo.getUserId()) && !TextUtils.isEmpty(messageInfo.getGroupId())) {
            messageInfo.setUserId(messageInfo.getGroupId());
        }

        if(messageInfo != null)
            infoType = messageInfo.getInfoType();
        // The task or event id is taken from TaskEventInfo, then TaskInfo, then EventInfo. Each
        // later non-null source overwrites the earlier one, so an EventInfo id wins when several
        // are passed.
        if(taskEventInfo != null)
            taskEventId = taskEventInfo.getId();
        if(taskInfo != null)
            taskEventId = taskInfo.getTaskId();
        if(eventInfo != null)
            taskEventId = eventInfo.getId();

        // relType is recomputed only when the presenter, a login, a task or event id and a room id
        // are all present. Event rules are checked first: capture or event_video, or testatus "2",
        // give "2". task_video or testatus "1" give "1". Otherwise the default "2" is kept.
        if(mPresenter != null && AppConfig.userInfo != null && !TextUtils.isEmpty(taskEventId) && !TextUtils.isEmpty(roomId)){
            if(VideoType.capture.toString().equals(videoType) || VideoType.event_video.toString().equals(videoType)){
                relType = "2";
            }else if(taskEventInfo != null && "2".equals(taskEventInfo.getTestatus())){
                relType = "2";
            }else if(VideoType.task_video.toString().equals(videoType)){
                relType = "1";
            }else if(taskEventInfo != null && "1".equals(taskEventInfo.getTestatus())){
                relType = "1";
            }
        }
        LogUtil.logError(TAG, "初始化音视频对讲数据");
        openAudeioVideoCall();
    }

    //构建组件视图数据
    private void initVideoPlayerData(){
        if(executorInfo != null){
            userId = executorInfo.getUserId();
            userName = executorInfo.getRealName();
            userAvatar = executorInfo.getAvatar();
            memberInfo = new MemberInfo();
            memberInfo.setUserId(userId);
            memberInfo.setRealName(userName);
            memberInfo.setAvatar(userAvatar);
        }

        // The push modes leave the name label untouched, so the peer's name is not shown while a
        // screen is being shared.
        if (!VideoType.push_share.toString().equals(videoType) && !VideoType.push_desktop.toString().equals(videoType))
        tvUserName.setText(TextUtils.isEmpty(userName)?"":userName);
        //Builder构建
        if(VideoType.capture.toString().equals(videoType)){//标准采集
            builder = getCaptureBuilder();
        }else if(VideoType.task_video.toString().equals(videoType)){//采集任务
            builder = getCaptureBuilder();
            builder.setModelType(VideoType.task_video);
        }else if(VideoType.event_video.toString().equals(videoType)){//采集事件
            builder = getCaptureBuilder();
            builder.setModelType(VideoType.event_video);
        }else if(VideoType.view_emulate.toString().equals(videoType)){
            builder = getViewEmulateBuilder();
        }else if(VideoType.forced_inspect.toString().equals(videoType)){
            builder = getCaptureBuilder();
            builder.setModelType(VideoType.forced_inspect);
        } else{
            if(VideoType.single_audio.toString().equals(videoType)){//单人语音通话
                builder = getAudionCallBuilder();
            }else if(VideoType.single_video.toString().equals(videoType)){//单人视频通话
                builder = getVideoCallBuilder();
            }else if(VideoType.group_audio.toString().equals(videoType)){//多人语音通话
                builder = getAudionGroupCallBuilder();
            }else if(VideoType.group_video.toString().equals(videoType)){//多人视频通话
                builder = getVideoGroupCallBuilder();
            }else if(VideoType.push_desktop.toString().equals(videoType)){//远程推流（别人远程我）
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                builder = getPushDesktopBuilder();
            }else if(VideoType.push_share.toString().equals(videoType)){//远程推流（我远程别人）
                builder = getPushShareBuilder();
            }else if(VideoType.single_command.toString().equals(videoType)){//单人指挥调度
                builder = getSingleCommandBuilder();
            }else if(VideoType.command_audio.toString().equals(videoType)){//音频指挥调度
                builder = getCommandAudioBuilder();
            }else if(VideoType.command_video.toString().equals(videoType)){//视频指挥调度
                builder = getCommandVideoBuilder();
            }else if(VideoType.a_key_helper.toString().equals(videoType)){//一键求助
                builder = getAKeyHeplerBuilder();
            }else if(VideoType.a_key_helper_police.toString().equals(videoType)){//一键求助(警用)
                builder = getAKeyHeplerPoliceBuilder();
            }else {//离线采集
                builder = getOfflineCaptureBuilder();
            }
        }

        // The camera chosen through the USB dialog or toggle replaces whatever camera the factory
        // set.
        builder.setJsRtcCameraType(jsRtcCameraType);

        builder.setDisplay(display);
        // With a login, a 100x50 text image of the display name at size 25 is rendered and
        // attached to the builder, and the local chat index is stored. An empty name passes null
        // instead of a list.
        if (AppConfig.userInfo != null) {
            List<String> strs = new ArrayList<>();
            String username = (TextUtils.isEmpty(AppConfig.userInfo.getRealName()) || "null".equals(AppConfig.userInfo.getRealName())) ? AppConfig.userInfo.getUserName() : AppConfig.userInfo.getRealName();
            strs.add(username);
            Bitmap bitmap = CameraProvider.createTextImage(getActivity(), 100, 50, 25, AppConfig.IMG_PATH_DIR, TextUtils.isEmpty(username) ? null : strs);
            builder.setBitmap(bitmap);
            builder.setChatIndex(AppConfig.userInfo.getChatIndex() + "");
        }

        //初始化对象
        if (builder != null) {
            AppConfig.videoType = builder.getModelType().toString();
            Config.videoType = builder.getModelType().toString();
        }
        linWaitLoading.setVisibility(View.GONE);
        audioVideoCallToolView.initAudioVideoCallToolView("", messageInfo, builder, jsRtcCameraType, this);
        captureVideoToolView.initCaptureVideoToolView("", messageInfo, builder, jsRtcCameraType, this);
        // The avatar and chat lists are created only when online. Offline sessions never get a
        // chatAdapter.
        if (!AppConfig.isOffLine) {
            //初始化参会人员头像列表数据
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            userListRecyclerview.setLayoutManager(linearLayoutManager);
            joinUserAdapter = new MemberAvatarAdapter(R.layout.item_join_user, onlineMemberInfos);
            joinUserAdapter.setOnItemChildClickListener(this);
            userListRecyclerview.setAdapter(joinUserAdapter);

            //初始化聊天列表数据
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            chatMessageRecyclerView.setLayoutManager(linearLayoutManager2);
            chatAdapter = new ChatAdapter(R.layout.item_chat, chatMsgInfos);
            chatMessageRecyclerView.setAdapter(chatAdapter);
        }
        // The room join is deferred 500 ms through code 3000, after the views and adapters are
        // ready. The traffic indicator starts 3 s later and then refreshes itself.
        bindWRVideoService();
        Message msg = new Message();
        msg.what = 8000;
        handler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Binds every view field once. The five clickable views route to onClick, so the view fields
     * must be set before any builder factory runs.
     */
    private void initView() {
        audioVideoPlayerView = (RelativeLayout) findViewById(R.id.audio_video_player_view);
        audioVideoCallToolView = (AudioVideoCallToolView) findViewById(R.id.audio_video_call_tool_view);
        captureVideoToolView = (CaptureVideoToolView) findViewById(R.id.capture_video_tool_view);
        tvPushShare = (TextView) findViewById(R.id.tv_push_share);
        ivOpenChatView = (ImageView) findViewById(R.id.iv_open_chat_view);
        rlChatView = (RelativeLayout) findViewById(R.id.rl_chat_view);
        chatMessageRecyclerView = (RecyclerView) findViewById(R.id.chat_message_recyclerview);
        userListRecyclerview = (RecyclerView) findViewById(R.id.user_list_recyclerview);
        linAudioCallView = (LinearLayout) findViewById(R.id.lin_audio_call_view);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        linUserInfo = (LinearLayout) findViewById(R.id.lin_user_info);
        tvClosePushDesktop = (TextView) findViewById(R.id.tv_close_push_desktop);
        tvUsbCamera = (TextView) findViewById(R.id.tv_usb_camera);
        tvRtotalGprs = (TextView) findViewById(R.id.tv_rtotalgprs);
        tvTtotalgprs = (TextView) findViewById(R.id.tv_ttotalgprs);
        linWaitLoading = (LinearLayout) findViewById(R.id.lin_wait_loading);
        tvLoadingTitle = (TextView) findViewById(R.id.tv_loading_title);
        ivXiaJian = (ImageView) findViewById(R.id.iv_xia_jian);
        ivShangJian = (ImageView) findViewById(R.id.iv_shang_jian);

        findViewById(R.id.iv_open_chat_view).setOnClickListener(this);
        findViewById(R.id.iv_close_chat).setOnClickListener(this);
        findViewById(R.id.tv_push_share).setOnClickListener(this);
        findViewById(R.id.tv_close_push_desktop).setOnClickListener(this);
        findViewById(R.id.tv_usb_camera).setOnClickListener(this);
    }

    /**
     * On API 23 and above, the method requests audio, phone, camera, storage, location and
     * notification permissions. A full grant starts initVideoCall. A denial opens this app's
     * settings page and finishes the screen.
     */
    private void isQuanxian(){
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                PermissionRequest permUtil = new PermissionRequest(this);
                permUtil.request(Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY).subscribe(granted -> {
                    if (granted) {
                        initVideoCall();
                    } else {
                        showToastMessage("请到设置开启权限");
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        finish();
                    }
                });
                // The return is reached once the subscription is set up, so the error toast and
                // finish below run only when the request throws or the device is below API 23.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showToastMessage("权限错误");
        finish();
    }

    //构建多人对讲列表ui
    private void memberListUI(List<MemberInfo> memberInfoList) {
        linAudioCallView.setVisibility(View.VISIBLE);
        audioVideoPlayerView.setVisibility(View.GONE);
        if (joinUserAdapter != null) {
            joinUserAdapter.notifyDataSetChanged();
        }
        if (memberInfoList != null && memberInfoList.size() > 2) {
            linUserInfo.setVisibility(View.GONE);
            userListRecyclerview.setVisibility(View.VISIBLE);
        } else {
            String username = "";
            for (MemberInfo info : memberInfoList) {
                if (info != null) {
                    if (!("" + AppConfig.userInfo.getChatIndex()).equals(info.getChatIndex())) {
                        username = info.getRealName();
                    }
                }
            }
            linUserInfo.setVisibility(View.VISIBLE);
            userListRecyclerview.setVisibility(View.INVISIBLE);
            if (!VideoType.push_share.toString().equals(videoType) && !VideoType.push_desktop.toString().equals(videoType))
            tvUserName.setText(TextUtils.isEmpty(username) ? "" : username);
        }
    }

    /**
     * Used for every mode, including audio-only ones. A present but busy camera is retried every
     * 500 ms through code 1000, with the loading view kept visible. A missing camera finishes the
     * screen before any builder is made.
     */
    private void openAudeioVideoCall() {
        linWaitLoading.setVisibility(View.VISIBLE);
        LogUtil.logError(TAG, "检测相机是否可以使用");
        if (CameraProvider.hasCamera() || CameraProvider.isCameraCanUse()) {
            LogUtil.logError(TAG, "检测相机是否被占用111111111111111");
            boolean checkCameraEnable = mPresenter.checkCameraEnable();
            LogUtil.logError(TAG, "检测相机是否被占用222222222222222");
            if (checkCameraEnable) {
                LogUtil.logError(TAG, "继续执行音视频对讲");
                initVideoPlayerData();
            } else {
                LogUtil.logInfo(TAG, "相机无法使用，500ms后重新执行");
                Message msg = new Message();
                msg.what = 1000;
                handler.sendMessageDelayed(msg, 500);
            }
        } else {
            ToastUtil.showShort(getActivity(), "相机不可用");
            finish();
        }
    }

    /**
     * 检测到外置摄像头连接对话框
     */
    private void openUsbDiviceDialog() {
        CommomDialog commomDialog = new CommomDialog(getActivity(), "检测到外置摄像头，是否连接？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_USB;
                } else {
                    jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT;
                }
                tvUsbCamera.setText(JSRtcCameraType.JSRTC_CAMERA_USB.equals(jsRtcCameraType) ? "关闭摄像头" : "外置摄像头");
                initVideoCall();
                dialog.dismiss();
            }
        });
        commomDialog.setNegativeButton("取消");
        commomDialog.setPositiveButton("确认");
        commomDialog.show();
    }

    /**
     * Schedules openWebRtcServer 500 ms later through code 3000.
     */
    protected void bindWRVideoService() {
        Message msg = new Message();
        msg.what = 3000;
        handler.sendMessageDelayed(msg, 500);
    }

    //初始化webrtc服务
    private void openWebRtcServer(){
        if(builder != null){
            JSRtcEx.getInstance().initAudioManager();
            if((!TextUtils.isEmpty(roomId) || VideoType.offline_capture.equals(builder.getModelType())) && !VideoType.task_video.toString().equals(videoType) && !VideoType.event_video.toString().equals(videoType) && !VideoType.capture.toString().equals(videoType) && !VideoType.forced_inspect.toString().equals(videoType)){//显示预览界面，取roomId
                // An empty room id becomes room 0, which only offline capture can reach here. A
                // room id that is not numeric makes parseLong throw.
                builder.setRoomId(TextUtils.isEmpty(roomId) ? 0 : Long.parseLong(roomId));
                JSRtcEx.getInstance().joinChannel(builder);
                if (!VideoType.offline_capture.equals(builder.getModelType())) {
                    requesMeetingMasterByRoomId("" + builder.getRoomId());
                    CheckRoomExists();
                }
            }
            //若是采集模式，在回调里面获取roomId
            initRoomData();
        }else{
            finish();
            ToastUtil.showShort(getActivity(), "操作失败");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_video_call;
    }

    /**
     * Registers for EventBus before anything can post to it. A missing login ends the screen
     * unless the app is offline. The USB prompt is shown only for video-capable modes; every other
     * path hides the USB button and goes through the permission request.
     */
    @Override
    public void onChildCreateView(View view) {
        showContentLayout(false);
        display = getActivity().getWindowManager().getDefaultDisplay();
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        CommonUtils.logAudioVolumes(getActivity());

        if (AppConfig.userInfo == null && !AppConfig.isOffLine) {
            finish();
            return;
        }
        initView();
        videoType = getStringExtra("VideoType", "");

        // Modes excluded from the USB prompt are the audio-only ones and the receive-only viewing
        // modes, because they never send the local camera.
        if (AppConfig.isUsbDevice &&
                !(VideoType.single_audio.toString().equals(videoType)) && !(VideoType.group_audio.toString().equals(videoType))
                && !(VideoType.push_desktop.toString().equals(videoType)) && !(VideoType.push_share.toString().equals(videoType))
                && !(VideoType.view_emulate.toString().equals(videoType)) && !(VideoType.command_audio.toString().equals(videoType))) {
            openUsbDiviceDialog();
        } else {
            tvUsbCamera.setVisibility(View.GONE);
            tvUsbCamera.setText("外置摄像头");
            //初始化对象数据
            isQuanxian();
        }
    }

    @Override
    public void setTitleBar(View titleView) {
        hideTopTitle();
    }



    /**
     * The two chat buttons toggle the chat panel and its opener as a pair, so exactly one of them
     * is visible after each click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_open_chat_view) {
            rlChatView.setVisibility(View.VISIBLE);
            ivOpenChatView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_close_chat) {
            rlChatView.setVisibility(View.GONE);
            ivOpenChatView.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_push_share) {
            audioVideoCallToolView.openInvitationUserView(VideoType.push_share.toString(), getRoomId());
        } else if (v.getId() == R.id.tv_close_push_desktop) {
            closeVideoView();
        } else if(v.getId() == R.id.tv_usb_camera) {
            switchUsbCamera();
        }
    }

    @Override
    public void onRequesFailure(String failure) {
        showErrorToast(failure);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil2.setStatusBarColor(getActivity(), R.color.color_323232);
        CommonUtils.setStatusBarLightMode(getActivity(), false);
    }

    @Override
    public void onSearchSuccess(List<MemberInfo> memberInfos) {

    }

    @Override
    public void onSearchFailure(String failure) {

    }

    /**
     * Only the first returned group is used. Its id and name are copied into messageInfo, so later
     * group messages address it.
     */
    @Override
    public void onSearchGroupSuccess(List<GroupInfo> groupInfos) {
        if(!CommonUtils.isListEmpty(groupInfos) && groupInfos.size() > 0){
            groupInfo = groupInfos.get(0);
            if (groupInfo != null && messageInfo != null) {
                messageInfo.setGroupId(groupInfo.getGroupId());
                messageInfo.setGroupName(groupInfo.getGroupName());
            }
        }
    }

    /**
     * Completes initRoomData for capture and forced_inspect. It stores the new event id for
     * uploads and location reports and starts gathering with the current room id. That room id may
     * still be empty if onCaptureRoomId has not run yet.
     */
    @Override
    public void onCreateTempEventSucceed(String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            taskEventId = eventId;
            LocationReporter.eventId = eventId;
            if (mPresenter != null && AppConfig.userInfo != null) {
                relType = "2";
                mPresenter.requesStartOrEndGather(AppConfig.userInfo.getUserId(), "2", taskEventId, relType, roomId);
            }
        }
    }

    @Override
    public void onStartCapture(String videoType) {

    }

    /**
     * updateEventTitle waits for this callback before hanging up, so the new title is saved before
     * the session ends.
     */
    @Override
    public void onUpdateEventTitleSuccess() {
        hangUpVideoCall();
    }

    /**
     * Cleanup runs in this order: the shared member list is cleared, the toolbar command is ended,
     * the pending dialog is dismissed, the seven handler codes are removed and the static mode and
     * location ids are cleared. Then the end messages are sent, the EventBus registration is
     * removed and the helper is destroyed.
     */
    @Override
    public void onDestroy() {
        LantaTiaApplication.memberInfoList = null;
        if (captureVideoToolView != null) {
            captureVideoToolView.hangUpCommand();
        }
        if(commomDialog != null && commomDialog.isShowing()){
            isNewVideo = false;
            commomDialog.dismiss();
            commomDialog = null;
        }

        if(handler != null){
            handler.removeMessages(1000);
            handler.removeMessages(3000);
            handler.removeMessages(4000);
            handler.removeMessages(5000);
            handler.removeMessages(6000);
            handler.removeMessages(7000);
            handler.removeMessages(8000);
        }
        LocationReporter.eventId = "";
        LocationReporter.taskId = "";
        AppConfig.videoType = "";
        Config.videoType = "";
        // Conversational modes send a group message with code 1500 to end the conversation.
        // Capture, task and event video, view_emulate, the push modes and offline capture are
        // excluded, but forced_inspect is included. A missing messageInfo is built from the login,
        // so AppConfig.userInfo must be non-null here.
        if (builder != null && !VideoType.capture.equals(builder.getModelType()) && !VideoType.task_video.equals(builder.getModelType()) && !VideoType.event_video.equals(builder.getModelType()) && !VideoType.view_emulate.equals(builder.getModelType()) && !VideoType.push_desktop.equals(builder.getModelType()) && !VideoType.push_share.equals(builder.getModelType()) && !VideoType.offline_capture.equals(builder.getModelType())) {
            if(messageInfo == null) {
                messageInfo = new MessageInfo();
                messageInfo.setUserId(AppConfig.userInfo.getUserId());
                messageInfo.setUserName(AppConfig.userInfo.getUserName());
            }
            messageInfo.setBusId(taskEventId);
            String webSocketMessage = ChatMsgHelper.sendWebSocketMessage(getActivity(), "结束会话", ChatType.group.toString(), "1500", roomId, "" + System.currentTimeMillis(), messageInfo, "", "");
            if(!TextUtils.isEmpty(webSocketMessage)) {
                WebSocketManager.getInstance().sendText2(webSocketMessage);
            }
        }
        // Capture-family sessions post a ResourceTypeHolder for video when they end.
        if (builder != null && (VideoType.capture.equals(builder.getModelType()) || VideoType.task_video.equals(builder.getModelType()) || VideoType.event_video.equals(builder.getModelType()) || VideoType.forced_inspect.equals(builder.getModelType()))) {
            EventBus.getDefault().post(new ResourceTypeHolder(ResourceType.video));
        }
        // Every mode except push_share also sends a friend message with code 1510 for leaving the
        // room, addressed through messageInfo and memberInfo.
        if(builder != null && !VideoType.push_share.equals(builder.getModelType())) {
            ChatMsgHelper.sendTextMessage(getActivity(),false,messageInfo,memberInfo, "1510", taskEventId, roomId, ChatType.friend.toString(), "退出房间", "", "");
        }
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        JSUIHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    //获取当前房间ID
    @Override
    public String getRoomId() {
        if(builder != null){
            return builder.getRoomId() + "";
        }
        return roomId;
    }

    /**
     * When a command or help call runs on top of a capture origin, the toolbar gets the message of
     * the incoming call it answered, newMessageInfo, rather than the message the screen opened
     * with.
     */
    @Override
    public MessageInfo getMessageInfo() {
        if(builder != null && (VideoType.a_key_helper.equals(builder.getModelType()) || VideoType.command_video.equals(builder.getModelType()) || VideoType.command_audio.equals(builder.getModelType()) || VideoType.single_command.equals(builder.getModelType())) && (VideoType.capture.toString().equals(videoType) || VideoType.task_video.toString().equals(videoType) || VideoType.event_video.toString().equals(videoType) || VideoType.forced_inspect.toString().equals(videoType))){
            return newMessageInfo;
        }
        return messageInfo;
    }

    @Override
    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    @Override
    public List<ChatMsgInfo> getChatMsgInfos() {
        return chatMsgInfos;
    }

    @Override
    public List<MemberInfo> getOnlineMembers() {
        return onlineMemberInfos;
    }

    @Override
    public String getTeskEventId() {
        return taskEventId;
    }

    @Override
    public String getVideoType() {
        return videoType;
    }

    /**
     * Called with the room id for capture modes, after openWebRtcServer skipped the join for them.
     * It acts only while a mode is still published, so a reply that arrives after closeVideoView
     * cleared the mode is ignored. It then joins the room and starts polling.
     */
    @Override
    public void onCaptureRoomId(String roomId) {
        if(!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(AppConfig.videoType)) {
            this.roomId = roomId;
            builder.setRoomId(Long.parseLong(roomId));
            builder.setBeObservedUserId(chatIndex);
            JSRtcEx.getInstance().joinChannel(builder);
            CheckRoomExists();
        }
    }

    @Override
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * Returns true for every key, so no key event goes on to the default handling. Back closes the
     * screen only when no mode is published. Volume keys adjust the engine volume.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (TextUtils.isEmpty(AppConfig.videoType)) {
                    //视频对讲界面执行挂断方法
                    closeVideoView();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                adjustVolume(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(false);
                break;
        }
        return true;
    }

    /**
     * Holders for the pending incoming call. showAnswerDialog copies the event data into them
     * through their set methods, and the accept, refuse, timeout and remote-cancel paths and
     * closeVideoView read them afterwards.
     */
    private ChatMsgInfo newChatMsgInfo = new ChatMsgInfo();
    private WebSocketInfo newWebSocketInfo = new WebSocketInfo();
    private MessageInfo newMessageInfo = new MessageInfo();
    //弹出视频通话提醒框
    private void showAnswerDialog(Context context, ChatMsgInfo chatMsgInfo, WebSocketInfo webSocketInfo, MessageInfo messageInfo) {
        if(TextUtils.isEmpty(AppConfig.videoType))
            return;
        EventBus.getDefault().post(new CallStateEvent());
        newChatMsgInfo.setChatMsgInfo(chatMsgInfo);
        newWebSocketInfo.setWebSocketInfo(webSocketInfo);
        newMessageInfo.setMessageInfo(messageInfo);
        isNewVideo = true;

        waitHandler.removeCallbacks(waitRunnable);
        waitHandler.postDelayed(waitRunnable, 20000);

        commomDialog = new CommomDialog(context, webSocketInfo.getMine().getUsername() + "您有新的视频通话提醒，是否接听？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Accepting during a capture session first marks every member other than the
                    // capturer as kicked and removes them through userOffline. It then sends each
                    // of them the kick notice and restores capture mode before replying to the new
                    // call.
                    if(onlineMemberInfos != null && (VideoType.capture.toString().equals(videoType) || VideoType.event_video.toString().equals(videoType) || VideoType.task_video.toString().equals(videoType) || VideoType.forced_inspect.toString().equals(videoType))){//当前为采集模式
                        List<MemberInfo> memberInfos = new ArrayList<>();
                        for(int i = 0; i < onlineMemberInfos.size(); i++){
                            if(!builder.getBeObservedUserId().equals(onlineMemberInfos.get(i).getChatIndex())){//非采集者
                                onlineMemberInfos.get(i).setIskickOut(true);
                                onlineMemberInfos.get(i).setUserId(onlineMemberInfos.get(i).getId());
                                memberInfos.add(onlineMemberInfos.get(i));
                            }
                        }

                        for(int i = 0; i < memberInfos.size(); i++){
                            userOffline(memberInfos.get(i).getChatIndex());//释放WebRtc通话权限
                            onQingChuTiRen(memberInfos.get(i));//清除别人
                        }

                        memberInfos.clear();
                        switchCaptureMode();//切换到采集模式
                    }
                    // The reply code follows the incoming request type: 300 gets 302, 500 gets 502
                    // and 800 gets 802. The call's own business id is used when present, otherwise
                    // taskEventId. Type 850 closes the screen at once without sending a reply.
                    String busId = "";
                    if (newMessageInfo != null && !TextUtils.isEmpty(newMessageInfo.getBusId())) {
                        busId = newMessageInfo.getBusId();
                    }
                    // Chat type is "group" only for a non-empty info type other than "friend". For
                    // example, "group" gives "group", while "friend" and "" both give "friend".
                    String chatType = !"friend".equals(newMessageInfo.getInfoType()) && !TextUtils.isEmpty(newMessageInfo.getInfoType()) ? "group" : "friend";
                    if ("300".equals(newChatMsgInfo.getRequestType())) {
                        ChatMsgHelper.sendTextMessage(getActivity(),false,newMessageInfo,memberInfo,"302",TextUtils.isEmpty(busId) ? taskEventId : busId,newChatMsgInfo.getRoomId(), chatType, "发起语音通话","","");
                    } else if("500".equals(newChatMsgInfo.getRequestType())) {
                        ChatMsgHelper.sendTextMessage(getActivity(),false,newMessageInfo,memberInfo,"502",TextUtils.isEmpty(busId) ? taskEventId : busId,newChatMsgInfo.getRoomId(), chatType, "发起视频通话","","");
                    }else if("800".equals(newChatMsgInfo.getRequestType())){
                        ChatMsgHelper.sendTextMessage(getActivity(),false,newMessageInfo,memberInfo,"802",TextUtils.isEmpty(busId) ? taskEventId : busId,newChatMsgInfo.getRoomId(), chatType, "发起指挥对讲","","");
                    } else if ("850".equals(newChatMsgInfo.getRequestType())) {
                        closeVideoView();
                        return;
                    }

                    // After accepting, the screen stays open only for a group call whose room
                    // equals the builder's current room. For example, a group call for room 42
                    // while the builder is in room 42 keeps the screen open. Since isNewVideo is
                    // still true on accept, a closeVideoView here posts the FlaggedMessage for the
                    // new call.
                    if(!"group".equals(newMessageInfo.getInfoType()) || TextUtils.isEmpty(newMessageInfo.getInfoType()) || !newWebSocketInfo.getRoomId().equals(builder.getRoomId() + "")) {
                        closeVideoView();
                    }
                } else {
                    refuseAnswer(newChatMsgInfo, newWebSocketInfo, newMessageInfo);
                    isNewVideo = false;
                }
                // The timeout is cancelled on both buttons, so the runnable cannot send a second
                // refusal after the user already answered.
                waitHandler.removeCallbacks(waitRunnable);
                dialog.dismiss();
            }
        });
        commomDialog.setCancelable(false);
        commomDialog.setCanceledOnTouchOutside(false);
        commomDialog.setNegativeButton("关闭");
        commomDialog.setPositiveButton("接听");
        commomDialog.show();
    }

    /**
     * Maps the request type to a refusal code: 300 sends 303, 500 sends 503 and 800 sends 803,
     * each addressed as a friend message to the call's room. Any other type, such as 850, 400, 600
     * or 720, sends nothing.
     */
    private void refuseAnswer(ChatMsgInfo newChatMsgInfo, WebSocketInfo webSocketInfo, MessageInfo newMessageInfo) {
        String showRequestType = "";
        if ("300".equals(newChatMsgInfo.getRequestType())) { //语音通话
            showRequestType = VideoType.single_audio.toString();
        } else if ("500".equals(newChatMsgInfo.getRequestType())) { //视频通话
            showRequestType = VideoType.single_video.toString();
        } else if ("800".equals(newChatMsgInfo.getRequestType())) {
            showRequestType = VideoType.single_command.toString();
        }
        if (VideoType.single_audio.toString().equals(showRequestType)) {
            ChatMsgHelper.sendTextMessage(getActivity(),false, newMessageInfo,memberInfo,"303",taskEventId,webSocketInfo.getRoomId(),ChatType.friend.toString(), "对方拒绝接听","","");
        } else if (VideoType.single_video.toString().equals(showRequestType)) {
            ChatMsgHelper.sendTextMessage(getActivity(),false, newMessageInfo,memberInfo,"503",taskEventId,webSocketInfo.getRoomId(),ChatType.friend.toString(), "对方拒绝接听","","");
        }else if(VideoType.single_command.toString().equals(showRequestType)) {
            ChatMsgHelper.sendTextMessage(getActivity(),false, newMessageInfo,memberInfo,"803",taskEventId,webSocketInfo.getRoomId(),ChatType.friend.toString(), "对方拒绝接听","","");
        }
    }

    //移除下线成员
    private void removeMember(String chatIndex) {
        JSRtcEx.getInstance().leaveChannel(chatIndex);
        MemberInfo tempInfo = null;
        if (onlineMemberInfoMap != null && onlineMemberInfoMap.size() > 0) {
            tempInfo = onlineMemberInfoMap.get(chatIndex);
            LogUtil.logInfo("onHangUp", "用户下线：ChatIndex=" + chatIndex + ",RealName=" + (tempInfo != null ? tempInfo.getRealName() : null));
            if (tempInfo == null) {
                for(MemberInfo m : onlineMemberInfos) {
                    if (m.getChatIndex().equals(chatIndex)) {
                        tempInfo = m;
                        break;
                    }
                }
                onlineMemberInfos.remove(tempInfo);
                EventBus.getDefault().post(new MemberList(onlineMemberInfos));
            } else {
                tempInfo.setSelect(false);
                onlineMemberInfos.remove(tempInfo);
                onlineMemberInfoMap.remove(tempInfo.getChatIndex());
                EventBus.getDefault().post(new MemberList(onlineMemberInfos));
            }

        } else {
            for(MemberInfo m : onlineMemberInfos) {
                if (m.getChatIndex().equals(chatIndex)) {
                    tempInfo = m;
                    break;
                }
            }
            onlineMemberInfos.remove(tempInfo);
            EventBus.getDefault().post(new MemberList(onlineMemberInfos));
        }

        setSingleModelUI(onlineMemberInfos);
    }

    //用户下线
    public void userOffline(String chatIndex) {
        if(JSRtcEx.getInstance().getOnlineUserNum() <= 0){
            LogUtil.logInfo(TAG, "JSRtc服务未启动：chatIndex=" + chatIndex);
            return;
        }
        boolean isRet = false;
        for(MemberInfo m : onlineMemberInfos) {
            if (m.getChatIndex().equals(chatIndex)) {
                isRet = true;
                break;
            }
        }
        LogUtil.logInfo(TAG, "用户下线：chatIndex=" + chatIndex);

        // Removal happens when the member is known and either a call is pending or hangUpDispose
        // kept the screen open. For example, a departing peer in a group call of five returns
        // false from hangUpDispose and is removed.
        if(isRet && (isNewVideo || !hangUpDispose(chatIndex))){
            removeMember(chatIndex);
        }
    }

    @Override
    public boolean isAudioSilent() {
        return isSilent;
    }

    @Override
    public void setAudioSilent(boolean isSilent) {
        this.isSilent = isSilent;
    }

    //切换到采集模式
    private void switchCaptureMode(){
        if(VideoType.single_command.equals(builder.getModelType()) && newMessageInfo != null){
            ChatMsgHelper.sendTextMessage(getActivity(),false,newMessageInfo,memberInfo,"1510",taskEventId, roomId, ChatType.friend.toString(), "结束指挥对讲","","");
        }
        AppConfig.videoType = videoType;
        Config.videoType = videoType;
        audioVideoCallToolView.setVisibility(View.GONE);
        captureVideoToolView.setVisibility(View.VISIBLE);
        captureVideoToolView.switchToolBtnUI(VideoType.getVideoType(videoType));
        ivOpenChatView.setVisibility(View.GONE);
        rlChatView.setVisibility(View.GONE);
        tvPushShare.setVisibility(View.GONE);

        builder.setModelType(VideoType.getVideoType(videoType));
        builder.setSendType(WebRtcType.voiceVideo);
        builder.setReceiveType(WebRtcType.no);
        builder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_BACK);//当前後置摄像头
        JSRtcEx.getInstance().setupJSRtcBuilder(builder);
        // If messageInfo is missing it is built from the login, so AppConfig.userInfo must be set
        // whenever a capture session switches back.
        if(messageInfo == null) {
            messageInfo = new MessageInfo();
            messageInfo.setUserId(AppConfig.userInfo.getUserId());
            messageInfo.setUserName(AppConfig.userInfo.getUserName());
        }
        messageInfo.setBusId(taskEventId);
        String webSocketMessage = ChatMsgHelper.sendWebSocketMessage(getActivity(), "结束会话", ChatType.group.toString(), "1500", roomId, "" + System.currentTimeMillis(), messageInfo, "", "");
        if(!TextUtils.isEmpty(webSocketMessage)) {
            WebSocketManager.getInstance().sendText2(webSocketMessage);
        }
        EventBus.getDefault().post(new CallStateEvent());
    }

    /**
     * Toggles between USB and front camera and applies the choice to the running engine. USB
     * becomes front, and any other camera, including back, becomes USB.
     */
    private void switchUsbCamera() {
        if (builder != null) {
            jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_USB.equals(jsRtcCameraType) ? JSRtcCameraType.JSRTC_CAMERA_FRONT:JSRtcCameraType.JSRTC_CAMERA_USB;
            JSRtcEx.getInstance().setupCamera(jsRtcCameraType);
            tvUsbCamera.setText(JSRtcCameraType.JSRTC_CAMERA_USB.equals(jsRtcCameraType) ? "关闭摄像头" : "外置摄像头");
        }
    }

    /**
     * Dispatches websocket request codes for calls. New-call codes open or refuse the answer
     * dialog. 303 and 503 report a busy callee. 304 and 504 end audio or video calls, 803 reports
     * busy for command, 804, 953 and 955 end command sessions, and 1700 cancels a call that is
     * still ringing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageBundle messageBundle) {
        WebSocketInfo webSocketInfo = messageBundle.getWebSocketInfo();
        MessageInfo tmpMessageInfo = messageBundle.getMessageInfo();
        if (webSocketInfo != null) {
            if ("300".equals(webSocketInfo.getRequestType()) || "400".equals(webSocketInfo.getRequestType()) ||
                    "500".equals(webSocketInfo.getRequestType()) || "600".equals(webSocketInfo.getRequestType()) ||
                    "850".equals(webSocketInfo.getRequestType()) || "800".equals(webSocketInfo.getRequestType())
                    || "720".equals(webSocketInfo.getRequestType())) { //收到新的呼叫
                // A new call that arrives while the answer dialog is showing is refused at once,
                // so only one call is ever waiting.
                if (commomDialog != null && (commomDialog == null || commomDialog.isShowing())) {
                    refuseAnswer(messageBundle.getChatMsgInfo(), messageBundle.getWebSocketInfo(), messageBundle.getMessageInfo());
                } else {
                    showAnswerDialog(getActivity(), messageBundle.getChatMsgInfo(), messageBundle.getWebSocketInfo(), messageBundle.getMessageInfo());
                }
            } else if ("303".equals(webSocketInfo.getRequestType())) { //对方忙
                ToastUtil.showShort(getActivity(), tmpMessageInfo.getUserName() + "对方正忙，请稍后再试");
            } else if("304".equals(webSocketInfo.getRequestType())){ //对方结束语音通话
                captureVideoToolView.setIsCommand(false);
                // A remote hang-up dismisses the waiting dialog only when it comes from the same
                // caller chat index and the same room as the pending call. Otherwise, if its room
                // matches the current room, the whole screen closes.
                if(commomDialog != null && commomDialog.isShowing() && newWebSocketInfo.getMine().getChatIndex().equals(webSocketInfo.getMine().getChatIndex()) && !TextUtils.isEmpty(newWebSocketInfo.getRoomId()) && !TextUtils.isEmpty(webSocketInfo.getRoomId()) && newWebSocketInfo.getRoomId().equals(webSocketInfo.getRoomId())){
                    isNewVideo = false;
                    commomDialog.dismiss();
                    ToastUtil.showShort(getActivity(), "对方结束语音通话");
                }else if(!TextUtils.isEmpty(webSocketInfo.getRoomId()) && !TextUtils.isEmpty(roomId) && webSocketInfo.getRoomId().equals(roomId)){
                    closeVideoView();
                    ToastUtil.showShort(getActivity(), "对方结束语音通话");
                }
            } else if("503".equals(webSocketInfo.getRequestType())){ //对方忙
                ToastUtil.showShort(getActivity(), tmpMessageInfo.getUserName() + "对方正忙，请稍后再试");
            } else if("504".equals(webSocketInfo.getRequestType())){ //对方结束视频通话
                captureVideoToolView.setIsCommand(false);
                if(commomDialog != null && commomDialog.isShowing() && newWebSocketInfo.getMine().getChatIndex().equals(webSocketInfo.getMine().getChatIndex()) && !TextUtils.isEmpty(newWebSocketInfo.getRoomId()) && !TextUtils.isEmpty(webSocketInfo.getRoomId()) && newWebSocketInfo.getRoomId().equals(webSocketInfo.getRoomId())){
                    isNewVideo = false;
                    commomDialog.dismiss();
                    ToastUtil.showShort(getActivity(), "对方结束视频通话");
                }else if(!TextUtils.isEmpty(webSocketInfo.getRoomId()) && !TextUtils.isEmpty(roomId) && webSocketInfo.getRoomId().equals(roomId)){
                    closeVideoView();
                    ToastUtil.showShort(getActivity(), "对方结束视频通话");
                }
            } else if("803".equals(webSocketInfo.getRequestType())){ //对方指挥对讲正忙
                captureVideoToolView.setIsCommand(false);
                // Only the dialog of the caller who sent the busy notice is dismissed. The room is
                // not compared here, unlike for 304 and 504.
                if(commomDialog != null && commomDialog.isShowing() && newWebSocketInfo.getMine().getChatIndex().equals(webSocketInfo.getMine().getChatIndex())){
                    isNewVideo = false;
                    commomDialog.dismiss();
                    ToastUtil.showShort(getActivity(), "已取消，对方正忙");
                }
            } else if("804".equals(webSocketInfo.getRequestType())){ //对方结束指挥对讲
                // The end of a command session closes the screen for non-capture origins and
                // returns to capture for capture-family origins.
                ToastUtil.showShort(getActivity(), "对方结束指挥对讲");
                captureVideoToolView.setIsCommand(false);
                if (!VideoType.capture.toString().equals(videoType) && !VideoType.task_video.toString().equals(videoType) && !VideoType.event_video.toString().equals(videoType) && !VideoType.forced_inspect.toString().equals(videoType)) {
                    closeVideoView();
                } else {
                    switchCaptureMode();
                }
            } else if("951".equals(webSocketInfo.getRequestType())){
            } else if("953".equals(webSocketInfo.getRequestType())){
                // Handled like 804: close the screen for non-capture origins, or return to capture
                // for capture-family origins.
                if (!VideoType.capture.toString().equals(videoType) && !VideoType.task_video.toString().equals(videoType) && !VideoType.event_video.toString().equals(videoType) && !VideoType.forced_inspect.toString().equals(videoType)) {
                    closeVideoView();
                } else {
                    switchCaptureMode();
                }
            } else if("955".equals(webSocketInfo.getRequestType())){
                if (!VideoType.capture.toString().equals(videoType) && !VideoType.task_video.toString().equals(videoType) && !VideoType.event_video.toString().equals(videoType) && !VideoType.forced_inspect.toString().equals(videoType)) {
                    closeVideoView();
                } else {
                    switchCaptureMode();
                }
            } else if("1700".equals(webSocketInfo.getRequestType())){ //对方取消呼叫
                captureVideoToolView.setIsCommand(false);
                if(commomDialog != null && commomDialog.isShowing() && newWebSocketInfo.getMine().getChatIndex().equals(webSocketInfo.getMine().getChatIndex())){
                    isNewVideo = false;
                    commomDialog.dismiss();
                    ToastUtil.showShort(getActivity(), "对方取消呼叫");
                }
            }
        }
    }

    /**
     * Ignored until a builder exists. Code 999 goes to dealMessage; other codes switch the session
     * mode, show chat, or mute and unmute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatPacket messageBundle) {
        if (builder == null) {
            return;
        }
        WebSocketInfo webSocketInfo = messageBundle.getWebSocketInfo();
        final ChatMsgInfo newChatMsgInfo = messageBundle.getChatMsgInfo();
        MessageInfo tmpMessageInfo = messageBundle.getMessageInfo();
        if (webSocketInfo != null) {
            if("999".equals(webSocketInfo.getRequestType())) {
                dealMessage(messageBundle);
            } else {
                // The peer accepted a command call this device placed in the current room. The
                // builder switches in place to single_command with two-way media on the front
                // camera and is pushed to the engine without leaving the room.
                if("802".equals(webSocketInfo.getRequestType()) && roomId.equals(newChatMsgInfo.getRoomId())){ //对方接听指挥对讲
                    audioVideoCallToolView.setVisibility(View.VISIBLE);
                    captureVideoToolView.setVisibility(View.GONE);
                    audioVideoCallToolView.switchToolBtnUI(VideoType.single_command, meetingMasterId, meetingMasterChatIndex);
                    ivOpenChatView.setVisibility(View.VISIBLE);
                    rlChatView.setVisibility(View.GONE);
                    tvPushShare.setVisibility(View.GONE);

                    builder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
                    builder.setModelType(VideoType.single_command);
                    builder.setSendType(WebRtcType.voiceVideo);
                    builder.setReceiveType(WebRtcType.voiceVideo);
                    JSRtcEx.getInstance().setupJSRtcBuilder(builder);
                    isNewVideo = false;
                }else if("812".equals(webSocketInfo.getRequestType()) && roomId.equals(newChatMsgInfo.getRoomId()) && VideoType.view_emulate.toString().equals(videoType)){//对方接听频道对讲电话
                    audioVideoCallToolView.setVisibility(View.VISIBLE);
                    captureVideoToolView.setVisibility(View.GONE);
                    ivOpenChatView.setVisibility(View.VISIBLE);
                    rlChatView.setVisibility(View.GONE);
                    tvPushShare.setVisibility(View.GONE);

                    JSRtcEx.getInstance().destroy();
                    builder.setBeObservedUserId(AppConfig.userInfo.getChatIndex() + "");
                    builder.setModelType(VideoType.command_video);
                    builder.setSendType(WebRtcType.voiceVideo);
                    builder.setReceiveType(WebRtcType.voiceVideo);
                    builder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
                    JSRtcEx.getInstance().init(getActivity(), jsRtcCallback);
                    JSRtcEx.getInstance().joinChannel(builder);
                    requesMeetingMasterByRoomId("" + builder.getRoomId());
                    isNewVideo = false;
                }else if("812".equals(webSocketInfo.getRequestType()) && roomId.equals(newChatMsgInfo.getRoomId()) && (VideoType.capture.toString().equals(videoType) || VideoType.event_video.toString().equals(videoType) || VideoType.task_video.toString().equals(videoType) || VideoType.forced_inspect.toString().equals(videoType))){//对方接听指挥对讲电话
                    audioVideoCallToolView.setVisibility(View.VISIBLE);
                    captureVideoToolView.setVisibility(View.GONE);
                    ivOpenChatView.setVisibility(View.VISIBLE);
                    rlChatView.setVisibility(View.GONE);
                    tvPushShare.setVisibility(View.GONE);

                    builder.setBeObservedUserId(AppConfig.userInfo.getChatIndex()+"");
                    builder.setModelType(VideoType.command_video);
                    builder.setSendType(WebRtcType.voiceVideo);
                    builder.setReceiveType(WebRtcType.voiceVideo);
                    builder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
                    requesMeetingMasterByRoomId("" + builder.getRoomId());
                    isNewVideo = false;
                }else if("800".equals(webSocketInfo.getRequestType())) { //收到指挥对讲呼叫
                    if (commomDialog != null && (commomDialog == null || commomDialog.isShowing())) {
                        refuseAnswer(newChatMsgInfo, webSocketInfo, tmpMessageInfo);
                        return;
                    }
                    showAnswerDialog(getActivity(),newChatMsgInfo,webSocketInfo, tmpMessageInfo);
                } else if("803".equals(webSocketInfo.getRequestType())) { //对方指挥调度正忙
                    ToastUtil.showShort(getActivity(), "对方正忙，请稍后发起指挥！");
                } else if((("200".equals(webSocketInfo.getRequestType()) || "100".equals(webSocketInfo.getRequestType())) && !TextUtils.isEmpty(webSocketInfo.getRoomId()) && webSocketInfo.getRoomId().equals(roomId))
                        || ("100".equals(webSocketInfo.getRequestType()) && tmpMessageInfo != null && !TextUtils.isEmpty(tmpMessageInfo.getUserId()) && this.messageInfo != null && !TextUtils.isEmpty(this.messageInfo.getUserId()) && this.messageInfo.getUserId().equals(tmpMessageInfo.getUserId()) && !VideoType.capture.toString().equals(videoType) && !VideoType.task_video.toString().equals(videoType) && !VideoType.event_video.toString().equals(videoType) && !VideoType.forced_inspect.toString().equals(videoType))){//当前通话的聊天消息
                    rlChatView.setVisibility(View.VISIBLE);
                    ivOpenChatView.setVisibility(View.GONE);
                    tvPushShare.setVisibility(View.GONE);
                    chatMsgInfos.add(newChatMsgInfo);
                    chatAdapter.notifyDataSetChanged();
                    chatMessageRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                }else if("1100".equals(webSocketInfo.getRequestType()) || "1110".equals(webSocketInfo.getRequestType())){
                    boolean isSlenet = "1100".equals(webSocketInfo.getRequestType());
                    switchBannedPostAudio("" + AppConfig.userInfo.getChatIndex(), isSlenet);
                }
            }
        }
    }

    /**
     * Any CloseCallEvent ends the screen through the normal close path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseCallEvent closeCallEvent) {
        closeVideoView();
    }

    /**
     * Events for another room are dropped. A member payload copies its mute and kick flags onto
     * the matching online member and sends that member the notice. A chat payload with no member
     * means the local user was removed: a command or help call on a capture origin strips the
     * other members and returns to capture, and any other session closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberMessage memberMessage) {
        MemberInfo memberInfo = memberMessage.getMember();
        ChatMsgInfo chatMsgInfo = memberMessage.getChatMsgInfo();
        if (builder != null) {
            if (chatMsgInfo != null) {
                if (!chatMsgInfo.getRoomId().equals("" + builder.getRoomId())) {
                    return;
                }
            }
            if (memberInfo != null) {
                for(MemberInfo m : onlineMemberInfos) {
                    if (memberInfo.getChatIndex().equals(m.getChatIndex())) {
                        m.setSilent(memberInfo.isSilent());
                        m.setIskickOut(memberInfo.isIskickOut());
                        onQingChuTiRen(m);
                        break;
                    }
                }
            } else if (chatMsgInfo != null) {
                ToastUtil.showShort(getActivity(), "你已被请出通话");
                if ((VideoType.a_key_helper.equals(builder.getModelType()) || VideoType.single_command.equals(builder.getModelType()) || VideoType.command_video.equals(builder.getModelType()) || VideoType.command_audio.equals(builder.getModelType())) && (VideoType.capture.toString().equals(videoType) || VideoType.task_video.toString().equals(videoType) || VideoType.event_video.toString().equals(videoType) || VideoType.forced_inspect.toString().equals(videoType))) {
                    ToastUtil.showShort(getActivity(), "通话结束，开始采集");
                    List<MemberInfo> memberInfos = new ArrayList<>();
                    for(int i = 0; i < onlineMemberInfos.size(); i++){
                        if(!builder.getBeObservedUserId().equals(onlineMemberInfos.get(i).getChatIndex())){//非采集者
                            onlineMemberInfos.get(i).setIskickOut(true);
                            onlineMemberInfos.get(i).setUserId(onlineMemberInfos.get(i).getId());
                            memberInfos.add(onlineMemberInfos.get(i));
                        }
                    }

                    for(int i = 0; i < memberInfos.size(); i++){
                        userOffline(memberInfos.get(i).getChatIndex());//释放WebRtc通话权限
                        onQingChuTiRen(memberInfos.get(i));//清除别人
                    }

                    memberInfos.clear();
                    switchCaptureMode();//切换到采集模式
                } else {
                    closeVideoView();
                }
            }
        }
    }

    /**
     * Sends invitations to the selected members, with the group title giving the invite type. A
     * missing user id is filled from the member id. push_share shares the capture view.
     * Video-capable types send 500 and audio types send 300, both as group messages, and other
     * types send nothing. The success toast is shown before any send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupMembers members) {
        List<MemberInfo> memberInfoList = members.getMembers();
        String type = members.getTitle();
        if (!CommonUtils.isListEmpty(memberInfoList) && memberInfoList.size() > 0) {
            ToastUtil.showShort(getActivity(), "发送成功");
            for (MemberInfo info : memberInfoList) {
                if (TextUtils.isEmpty(info.getUserId())) {
                    info.setUserId(info.getId());
                }
                if (type.equals(VideoType.push_share.toString())) {
                    pushShare(info);
                } else if(VideoType.single_video.toString().equals(type) || VideoType.group_video.toString().equals(type) || VideoType.single_command.toString().equals(type) || VideoType.command_video.toString().equals(type) || VideoType.a_key_helper.toString().equals(type) || VideoType.task_video.toString().equals(type) || VideoType.event_video.toString().equals(type) || VideoType.forced_inspect.toString().equals(type) || VideoType.capture.toString().equals(type) || VideoType.view_emulate.toString().equals(type)){//视频通话
                    ChatMsgHelper.sendTextMessage(getActivity(),false,messageInfo,info,"500",taskEventId,roomId, ChatType.group.toString(), "发起视频通话","","");
                } else if(VideoType.single_audio.toString().equals(type) || VideoType.group_audio.toString().equals(type) || VideoType.command_audio.toString().equals(type)){
                    ChatMsgHelper.sendTextMessage(getActivity(),false,messageInfo,info,"300",taskEventId,roomId, ChatType.group.toString(), "发起语音通话","","");
                }
            }
        }
    }

    //外置摄像头连接状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbCameraEvent usbCameraEvent) {
        if (AppConfig.isUsbDevice) {
            jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT;
            tvUsbCamera.setVisibility(View.VISIBLE);
            tvUsbCamera.setText("外置摄像头");
            ToastUtil.showShort(getActivity(), "检测到外置摄像头连接");
        } else {
            if (JSRtcCameraType.JSRTC_CAMERA_USB.equals(jsRtcCameraType)) {
                jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT;
                JSRtcEx.getInstance().setupCamera(jsRtcCameraType);
                ToastUtil.showShort(getActivity(), "检测到外置摄像头断开，自动切换到设备摄像头");
            }
            tvUsbCamera.setVisibility(View.GONE);
            tvUsbCamera.setText("外置摄像头");
        }
    }

    /**
     * Builds a chat entry whose link carries the room id, both user ids and the 700 code, so the
     * receiver can open this capture view. Success is judged by a non-empty return from the send.
     */
    private void pushShare(MemberInfo userInfo) {
        if (AppConfig.userInfo != null) {
            userInfo.setUserId(userInfo.getId());
            String content = "[pre class=layui-code]a(javascript:fxcj('" + roomId + "','" + AppConfig.userInfo.getUserId() + "','" + userInfo.getUserId() + "','700');)[ " + AppConfig.userInfo.getRealName() + "分享 " + userInfo.getRealName() + " 采集视角]";
            if (!TextUtils.isEmpty(ChatMsgHelper.sendTextMessage(getActivity(), true, null, userInfo, "700", taskEventId, roomId, ChatType.friend.toString(), content, "",""))) {
                ToastUtil.showShort(getActivity(), "分享视角成功");
            } else {
                ToastUtil.showShort(getActivity(), "分享视角失败");
            }
        }
    }

    /**
     * Either upload result clears the in-flight flag and the throttle, so the next photograph tap
     * goes through at once.
     */
    @Override
    public void UploadFileFailure() {
        isUploadFile = false;
        lastTime = 0;
        ToastUtil.showShort(getActivity(), "拍照失败");
    }

    @Override
    public void UploadFileSucceed() {
        isUploadFile = false;
        lastTime = 0;
        ToastUtil.showShort(getActivity(), "拍照成功");
    }

    /**
     * Rejects taps while an upload is pending or within MAX_TIME of the last shot. For example, a
     * shot at 10,000 ms followed by a tap at 10,400 ms is ignored, while a tap at 10,600 ms is
     * taken. lastTime starts at 0, so the first tap always passes.
     */
    @Override
    public void photograph() {
        long currentTime = System.currentTimeMillis();
        //两次屏幕截屏的间隔要大于500毫秒
        if (!isUploadFile) {
            if ((currentTime - lastTime) > MAX_TIME) {
                JSRtcEx.getInstance().photograph(Config.imgPath, "");
                lastTime = currentTime;
            }
        }
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        LogUtil.logError(TAG, "前后摄像头切换成功");
    }

    @Override
    public void onCameraSwitchError(String message) {
        LogUtil.logError(TAG, "前后摄像头切换失败");
    }

    /**
     * Disables both toolbars first so no further button action runs during shutdown. Gathering is
     * ended with status "1" when a task or event id and a room id exist. The method then clears
     * the static mode and location ids, destroys the engine, posts CallStateEvent, and posts the
     * pending call if one is waiting before finishing.
     */
    @Override
    public void closeVideoView() {
        LogUtil.logInfo(TAG, "关闭音视频对讲界面");
        if (captureVideoToolView != null) {
            captureVideoToolView.setBtnEnableds(false);
        }
        if (audioVideoCallToolView != null) {
            audioVideoCallToolView.setBtnEnableds(false);
        }

        if (mPresenter != null && AppConfig.userInfo != null && !TextUtils.isEmpty(taskEventId) && !TextUtils.isEmpty(roomId)) {
            mPresenter.requesStartOrEndGather(AppConfig.userInfo.getUserId(), "1", taskEventId, relType, roomId);
        }
        LocationReporter.eventId = "";
        LocationReporter.taskId = "";
        AppConfig.videoType = "";
        Config.videoType = "";
        isUploadFile = false;
        lastTime = 0;
        JSRtcEx.getInstance().destroy();
        EventBus.getDefault().post(new CallStateEvent());
        if(isNewVideo)
            EventBus.getDefault().post(new FlaggedMessage(true, newMessageInfo, newChatMsgInfo, newWebSocketInfo));
        finish();
    }

    /**
     * Requires a login, then asks for explicit confirmation before startAKeyHelper sends anything.
     */
    @Override
    public void aKeyHelper() {
        if (AppConfig.userInfo == null) {
            ToastUtil.showShort(getActivity(),"报警失败，请登录后再试！");
            return;
        }
        CommomDialog commomDialog = new CommomDialog(getActivity(), true,"利用网络110电话报警，涉及虚假警情需承担法律责任！请确认！！！", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    startAKeyHelper();
                }
                dialog.dismiss();
            }
        });
        commomDialog.setTitle("温馨提示");
        commomDialog.setNegativeButton("取消");
        commomDialog.setPositiveButton("确认");
        commomDialog.show();
    }

    /**
     * Help requests are accepted only when AppConfig.city equals one configured city name; any
     * other city gets a toast, and an empty city does nothing. A 950 message with placeholder
     * member fields, the address and adCode is sent for the builder's room. On success the current
     * session switches in place to two-way a_key_helper on the front camera.
     */
    private void startAKeyHelper() {
        if (!TextUtils.isEmpty(AppConfig.city)) {
            if ("锦州市".equals(AppConfig.city)) {
                MemberInfo info = new MemberInfo();
                info.setUserId("1");
                info.setAvatar("1");
                info.setUserName("1");
                info.setRealName("1");
                MessageInfo tmpMessageInfo = new MessageInfo();
                tmpMessageInfo.setBusId(taskEventId);
                tmpMessageInfo.setAddress(AppConfig.addr);

                String alertPoliceSucceed = ChatMsgHelper.sendTextMessage(getActivity(),false,tmpMessageInfo,info, "950",taskEventId,builder.getRoomId()+"",ChatType.group.toString(), "一键求助", AppConfig.adCode,"");
                if (!TextUtils.isEmpty(alertPoliceSucceed) && AppConfig.userInfo != null) {
                    ivOpenChatView.setVisibility(View.GONE);
                    rlChatView.setVisibility(View.GONE);
                    audioVideoCallToolView.setVisibility(View.VISIBLE);
                    captureVideoToolView.setVisibility(View.GONE);
                    tvPushShare.setVisibility(View.GONE);

                    // The local chat index is passed as the host chat index, so the toolbar lays
                    // out this user's own help call as host.
                    audioVideoCallToolView.switchToolBtnUI(VideoType.a_key_helper,meetingMasterId,AppConfig.userInfo.getChatIndex()+"");

                    AppConfig.videoType = VideoType.a_key_helper.toString();
                    Config.videoType = VideoType.a_key_helper.toString();

                    builder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
                    builder.setModelType(VideoType.a_key_helper);
                    builder.setSendType(WebRtcType.voiceVideo);
                    builder.setReceiveType(WebRtcType.voiceVideo);
                    JSRtcEx.getInstance().setupJSRtcBuilder(builder);
                } else {
                    ToastUtil.showShort(getActivity(), "报警失败");
                }
            } else {
                ToastUtil.showShort(getActivity(), "您不在锦州境内，请选择其他报警方式.");
            }
        }
    }

    /**
     * Skips the presenter call when the room id is empty or nobody is logged in.
     */
    private void requesMeetingMasterByRoomId(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            if (AppConfig.userInfo != null) {
                mPresenter.requesMeetingMasterByRoomId(roomId);
            }
        }
    }

    /**
     * Stores the host and redraws the call toolbar for the builder's current mode, so this must
     * run after a builder exists.
     */
    @Override
    public void onMeetingMasterIdSucceed(String meetingMasterId, String meetingMasterChatIndex) {
        this.meetingMasterId = meetingMasterId;
        this.meetingMasterChatIndex = meetingMasterChatIndex;
        audioVideoCallToolView.switchToolBtnUI(builder.getModelType(), this.meetingMasterId, this.meetingMasterChatIndex);
    }

    /**
     * Only audio modes redraw the member list. The redraw goes through code 5000 on the handler,
     * which lets engine callbacks trigger it without touching views directly. Video modes do
     * nothing here.
     */
    private void setSingleModelUI(List<MemberInfo> memberInfos) {
        if (!CommonUtils.isListEmpty(memberInfos)
                && (VideoType.single_audio.equals(builder.getModelType())
                || VideoType.group_audio.equals(builder.getModelType())
                || VideoType.command_audio.equals(builder.getModelType()))) {
            Message msg = new Message();
            msg.obj = memberInfos;
            msg.what = 5000;
            handler.sendMessage(msg);
        }
    }

    /**
     * Sends one notice per call. A kick takes precedence over mute: a member with both flags set
     * gets only 1000. A member with neither flag gets the unmute notice 1110. The local real name
     * is part of the text, so a login is required.
     */
    public void onQingChuTiRen(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.isIskickOut()) {//清除
            ChatMsgHelper.sendTextMessage(getActivity(),false,messageInfo,memberInfo,"1000",taskEventId,roomId, ChatType.friend.toString(), AppConfig.userInfo.getRealName() + "将你移除房间","","");
        } else if (memberInfo != null && memberInfo.isSilent()) {//禁言
            ChatMsgHelper.sendTextMessage(getActivity(),false,messageInfo,memberInfo,"1100",taskEventId,roomId, ChatType.friend.toString(),AppConfig.userInfo.getRealName() + "将你禁言","","");
        } else {
            ChatMsgHelper.sendTextMessage(getActivity(),false,messageInfo,memberInfo,"1110",taskEventId,roomId, ChatType.friend.toString(),AppConfig.userInfo.getRealName() + "解除对你的禁言","","");
        }
    }

    /**
     * Any child click in the avatar strip opens the participant list, whatever the position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        audioVideoCallToolView.openJoinMeetingListAcitivity();
    }

    /**
     * The local microphone is turned off for true and back on for false.
     */
    public void switchBannedPostAudio(String chatIndex, boolean isSlient) { //true禁言，false解除禁言
        ToastUtil.showShort(getActivity(), isSlient ? "你已经被管理员禁言" : "管理员解除对你的禁言");
        JSRtcEx.getInstance().enableLocalAudio(!isSlient);
    }

    /**
     * Always resets the tracked camera to front and the USB label, and warns first when the USB
     * camera was active.
     */
    @Override
    public void switchCamera() {
        if (JSRtcCameraType.JSRTC_CAMERA_USB.equals(jsRtcCameraType)) {
            ToastUtil.showShort(getActivity(), "断开外置摄像头连接");
        }
        jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT;
        tvUsbCamera.setText("外置摄像头");
    }

    //修改事件标题
    @Override
    public void updateEventTitle(String title) {
        if(mPresenter != null && !TextUtils.isEmpty(taskEventId)) {
            mPresenter.updateEventTitle(taskEventId, title);
        }else{
            hangUpVideoCall();
        }
    }

    //结束通话，采集模式下切回采集
    @Override
    public void hangUpVideoCall() {
        if(builder != null && !videoType.equals(builder.getModelType().toString()) && (VideoType.capture.toString().equals(videoType) || VideoType.forced_inspect.toString().equals(videoType) || VideoType.task_video.toString().equals(videoType) || VideoType.event_video.toString().equals(videoType))){//当前为采集模式
            ToastUtil.showShort(getActivity(), "通话结束，开始采集");
            List<MemberInfo> memberInfos = new ArrayList<>();
            for(int i = 0; i < onlineMemberInfos.size(); i++){
                // The capturer, the observed id, is the only member kept. Unlike the accept and
                // kick paths, user ids are not rewritten from the member ids here.
                if(!builder.getBeObservedUserId().equals(onlineMemberInfos.get(i).getChatIndex())){//非采集者
                    onlineMemberInfos.get(i).setIskickOut(true);
                    memberInfos.add(onlineMemberInfos.get(i));
                }
            }

            for(int i = 0; i < memberInfos.size(); i++){
                userOffline(memberInfos.get(i).getChatIndex());//释放WebRtc通话权限
                onQingChuTiRen(memberInfos.get(i));//清除别人
            }

            memberInfos.clear();
            switchCaptureMode();//切换到采集模式
        }else{
            if(VideoType.single_audio.toString().equals(videoType) && ChatType.friend.toString().equals(infoType)){
                ChatMsgHelper.sendTextMessage(getActivity(),false,messageInfo,memberInfo, "304",taskEventId,roomId,ChatType.friend.toString(), "已取消","","");
            }else if(VideoType.single_video.toString().equals(videoType) && ChatType.friend.toString().equals(infoType)){
                ChatMsgHelper.sendTextMessage(getActivity(),false,messageInfo,memberInfo, "504",taskEventId,roomId,ChatType.friend.toString(), "已取消","","");
            }else if(VideoType.a_key_helper.toString().equals(videoType)) {
                ChatMsgHelper.sendTextMessage(getActivity(),false,messageInfo,memberInfo, "954",taskEventId,roomId,ChatType.friend.toString(), "已取消","","");
            }
            closeVideoView();
        }
    }

    /**
     * Passes the chat index and serial straight to the engine.
     */
    @Override
    public void hasConfigIPC(String chatIndex, String serial) {
        JSRtcEx.getInstance().hasConfigIPC(chatIndex, serial);
    }

    @Override
    public boolean isTashListView() {
        return isTashListView;
    }

    @Override
    public void onMessage(String s) {

    }

    /**
     * Shows the conversation-ended toast and closes through the normal shutdown path.
     */
    @Override
    public void onRoomCheckExists() {
        ToastUtil.showShort(getActivity(), "会话已结束");
        closeVideoView();
    }

    /**
     * Only a WebRTC-flagged result ends the call; other cases leave the session running.
     */
    @Override
    public void onRoomInexistence(boolean isWebRtcError, String message) {
        if (isWebRtcError) {
            ToastUtil.showShort(getActivity(), "会话已结束");
            closeVideoView();
        }

    }

    /**
     * When the room still exists, the engine is rebuilt and rejoined through onVideoCallReconnect.
     */
    @Override
    public void onRoomExist() {
        onVideoCallReconnect();
    }

    @Override
    public void swipeRefresh(){

    }
}
