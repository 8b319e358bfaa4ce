/*
 * A toolbar of call controls laid over a video call. It inflates its layout, makes itself the
 * click listener of every button, and routes clicks either to the JSRtcEx singleton (camera,
 * flashlight, silence) or to the IAudioVideoCallFragment callback (photo, help, close, event
 * title). initCaptureVideoToolView stores the call context, picks the visible buttons from the
 * builder's VideoType and starts a once-per-second elapsed-time display driven by a Handler. The
 * command and hang-up-command clicks and the hang-up click read builder, so that method has to run
 * first. Starting and hanging up a command are sent as group chat messages through
 * WebSocketManager, with isCommand blocking repeated start requests.
 */
package com.lantatia.video.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.framework.zhixin.utils.TimeUtils;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.ChatMsgHelper;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.ui.dialog.EventTitleDialog;
import com.lantatia.video.ui.iview.IAudioVideoCallFragment;

import ralritix.janusclientapi.helper.JSRtcEx;
import ralritix.janusclientapi.model.JSRtcBuilder;
import ralritix.janusclientapi.model.JSRtcCameraType;
import ralritix.janusclientapi.model.VideoType;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频功能件
 */
public class CaptureVideoToolView extends LinearLayout implements View.OnClickListener {

    private View mView;
    private JSRtcBuilder builder;

    /**
     * Message code for the timer tick; handler only acts on messages carrying this code.
     */
    private final int TELEPHONOMETRY = 100;
    private List<MemberInfo> memberInfos = new ArrayList<>();

    /**
     * 默认 <前镜头>  后镜头 JSRTC_CAMERA_BACK
     */
    private JSRtcCameraType jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT;

    /**
     * 默认关闭闪光灯
     */
    private boolean isFlashlight = false;

    /**
     * Starts true; each switchAudioSilent flips it, passes it to enableSilentAll and picks icon
     * video_mute_bg_01 while true and video_mute_bg_02 while false.
     */
    private boolean isAudioMute = true;
    /**
     * 是否连接成功
     */
    private boolean isConnection = false;


    private String originatorId = "";

    /**
     * Set in initCaptureVideoToolView and used as the base of the elapsed time shown in tvTiming.
     */
    private long startTime = 0;
    /**
     * Fallback source of the peer's name, id and avatar for command messages when the fragment
     * reports no member.
     */
    private MessageInfo messageInfo;
    private LinearLayout linOpenFlash;
    private LinearLayout linHelp;
    private LinearLayout linCommand;
    private LinearLayout linPhotograph;
    private LinearLayout linScreenCapture;
    private LinearLayout linSwitchCameras;
    private LinearLayout linMute;
    private TextView tvHangUp;
    private TextView tvTiming;
    private ImageView ivMute;

    public CaptureVideoToolView(Context context) {
        super(context);
        initView();
    }

    public CaptureVideoToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Becomes true once a command request has been sent, so remoteCommand refuses a second one
     * until setIsCommand(false) is called from outside.
     */
    private boolean isCommand = false;


    private void initView() {
        isCommand = false;
        // Inflated with attachToRoot false and then added, so the layout becomes a child of this
        // LinearLayout and the findViewById calls below search it.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.view_capture_video_tool, this, false);
        addView(mView);

        linOpenFlash = findViewById(R.id.lin_open_flash);
        linHelp = findViewById(R.id.lin_help);
        linCommand = findViewById(R.id.lin_command);
        linPhotograph = findViewById(R.id.lin_photograph);
        linScreenCapture = findViewById(R.id.lin_screen_capture);
        linSwitchCameras = findViewById(R.id.lin_switch_cameras);
        linMute = findViewById(R.id.lin_mute);
        tvHangUp = findViewById(R.id.tv_hang_up);
        tvTiming = findViewById(R.id.tv_capture_timing);
        ivMute = findViewById(R.id.iv_mute);

        linOpenFlash.setOnClickListener(this);
        linHelp.setOnClickListener(this);
        linCommand.setOnClickListener(this);
        linPhotograph.setOnClickListener(this);
        linScreenCapture.setOnClickListener(this);
        linSwitchCameras.setOnClickListener(this);
        linMute.setOnClickListener(this);
        tvHangUp.setOnClickListener(this);
    }

    private IAudioVideoCallFragment iAudioVideoCallFragment;

    /**
     * A Handler built without a Looper binds to the thread that constructs the view, normally the
     * UI thread, so handleMessage may update tvTiming directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message re-posts itself every 1000 ms, so the single send at the end of
            // initCaptureVideoToolView keeps the timer running. The chain stops when a tick
            // arrives while isConnection is false, or while the view is detached. The text shows
            // the time elapsed since startTime, not the count of ticks.
            if (msg.what == TELEPHONOMETRY && isConnection) {
                // For example, 65 000 ms after startTime this passes 65000 to
                // TimeUtils.getDateFormat, whatever number of ticks has run.
                long currTime = System.currentTimeMillis() - startTime;
                String formatTime = TimeUtils.getDateFormat(currTime);
                tvTiming.setText("" + formatTime);
                handler.sendEmptyMessageDelayed(TELEPHONOMETRY, 1000);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the tick chain that onDetachedFromWindow cleared, only while connected; the
        // hasMessages check stops a second parallel chain that would update the text twice per
        // second.
        if (isConnection && !handler.hasMessages(TELEPHONOMETRY)) {
            handler.sendEmptyMessageDelayed(TELEPHONOMETRY, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending tick so no delayed message keeps updating a view that is off screen.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void initCaptureVideoToolView(String originatorId, MessageInfo messageInfo, JSRtcBuilder builder, JSRtcCameraType jsRtcCameraType, IAudioVideoCallFragment iAudioVideoCallFragment) {
        this.originatorId = originatorId;
        this.messageInfo = messageInfo;
        this.jsRtcCameraType = jsRtcCameraType;
        this.builder = builder;
        // Elapsed time counts from this call, not from when the view was created.
        startTime = System.currentTimeMillis();
        isConnection = true;
        this.iAudioVideoCallFragment = iAudioVideoCallFragment;
        switchAudioVideoMode(this.builder);
        // First tick one second later; each tick then schedules the next.
        handler.sendEmptyMessageDelayed(TELEPHONOMETRY, 1000);
    }


    private void switchAudioVideoMode(JSRtcBuilder builder) {

         // With a null builder only a toast is shown and the buttons keep the visibility from the
         // inflated layout.
         if (null != builder) {
             VideoType videoType = builder.getModelType();
             switchToolBtnUI(videoType);
         } else {
             ToastUtil.showShort(getContext(), "音视频对讲模式未创建");
         }
     }


    /**
     * 切换视频功能按钮Bar
     */
    public void switchToolBtnUI(VideoType videoType) {
        // Flashlight and screen capture are always hidden; help and photograph show for capture,
        // event_video, task_video and forced_inspect; switch cameras shows for those plus
        // offline_capture; command shows only for view_emulate; mute for view_emulate,
        // push_desktop and push_share. For example offline_capture leaves only switch cameras
        // among these buttons.
        linOpenFlash.setVisibility(GONE);
        linHelp.setVisibility((VideoType.capture.equals(videoType) || VideoType.event_video.equals(videoType) || VideoType.task_video.equals(videoType) || VideoType.forced_inspect.equals(videoType)) ? VISIBLE : GONE);
        linCommand.setVisibility(VideoType.view_emulate.equals(videoType) ? VISIBLE : GONE);
        linPhotograph.setVisibility((VideoType.capture.equals(videoType) || VideoType.event_video.equals(videoType) || VideoType.task_video.equals(videoType) || VideoType.forced_inspect.equals(videoType)) ? VISIBLE : GONE);
        linScreenCapture.setVisibility(GONE);
        linSwitchCameras.setVisibility((VideoType.capture.equals(videoType) || VideoType.event_video.equals(videoType) || VideoType.task_video.equals(videoType) || VideoType.forced_inspect.equals(videoType) || VideoType.offline_capture.equals(videoType)) ? VISIBLE : GONE);

        linMute.setVisibility((VideoType.view_emulate.equals(videoType) || VideoType.push_desktop.equals(videoType) || VideoType.push_share.equals(videoType)) ? VISIBLE : GONE);

    }

    /**
     * 通讯指挥
     */
    private void remoteCommand() {
        if (iAudioVideoCallFragment != null) {

            // A request already sent blocks another, so repeated taps send one message.
            if (isCommand) {
                ToastUtil.showShort(getContext(), "已发起指挥，等待对方接听！");
                return;
            }
            MemberInfo memberInfo = iAudioVideoCallFragment.getMemberInfo();
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setCurrUserId(AppConfig.userInfo.getUserName());
            messageInfo.setBusId(iAudioVideoCallFragment.getTeskEventId());
            // Peer identity comes first from the fragment's member, then from the stored
            // messageInfo, and only if both are null from builder.
            if (memberInfo != null) {
                messageInfo.setUserName(memberInfo.getRealName());
                messageInfo.setUserId(memberInfo.getUserId());
                messageInfo.setAvatar(memberInfo.getAvatar());
            } else {
                if (this.messageInfo == null) {
                    messageInfo.setUserId(builder.getUserId());
                    messageInfo.setUserName(builder.getUserName());
                } else {
                    messageInfo.setUserName(this.messageInfo.getUserName());
                    messageInfo.setUserId(this.messageInfo.getUserId());
                    messageInfo.setAvatar(this.messageInfo.getAvatar());
                }
            }
            // Sent as a group message with code "800", the builder's room id and the current time,
            // each turned into a string; an empty result means no message was built.
            String sendMsg = ChatMsgHelper.sendWebSocketMessage(getContext(), "发起视频指挥", ChatType.group.toString(),
                    "800", "" + builder.getRoomId(), "" + System.currentTimeMillis(), messageInfo, "", "");
            if (!TextUtils.isEmpty(sendMsg)) {
                // Set before sending, and only when a message was built, so a failed build lets
                // the user try again.
                isCommand = true;
                ToastUtil.showShort(getContext(), "发起指挥，等待对方接听！");
                WebSocketManager.getInstance().sendText2(sendMsg);
            } else {
                ToastUtil.showShort(getContext(), "指令发送失败");
            }
        } else {
            ToastUtil.showShort(getContext(), "远程指挥失败");
        }

    }

    /**
     * 拍照截图
     */
    private void photograph() {
        if (iAudioVideoCallFragment != null) {
            // Both the photograph and the screen capture buttons end here.
            iAudioVideoCallFragment.photograph();
        }

    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
//切换默认摄像机
        jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT.equals(jsRtcCameraType) ? JSRtcCameraType.JSRTC_CAMERA_BACK : JSRtcCameraType.JSRTC_CAMERA_FRONT;
        // The camera type flips between front and back on every tap; JSRtcEx gets the new type
        // before the fragment is told.
        JSRtcEx.getInstance().setupCamera(jsRtcCameraType);
        if (iAudioVideoCallFragment != null) {
            iAudioVideoCallFragment.switchCamera();
        }
    }

    /**
     * 闪光灯
     */
    private void switchFlashlight() {
        // isFlashlight starts false, so the first tap passes true to setupFlashlight.
        isFlashlight = !isFlashlight;
        JSRtcEx.getInstance().setupFlashlight(isFlashlight);
    }

    /**
     * 静音
     */
    private void switchAudioSilent() {

        // Without a fragment nothing toggles, so the icon and the state sent to enableSilentAll
        // stay in step.
        if (iAudioVideoCallFragment != null) {
            isAudioMute = !isAudioMute;
            JSRtcEx.getInstance().enableSilentAll(isAudioMute);
            ToastUtil.showShort(getContext(), isAudioMute ? "关闭静音" : "开启静音");
            ivMute.setImageResource(isAudioMute ? R.mipmap.video_mute_bg_01 : R.mipmap.video_mute_bg_02);
        }

    }

    /**
     * 挂断
     */

    private long currTime = 0;

    /**
     * 关闭视频主页
     */
    private void closeVideoView() {
        if (iAudioVideoCallFragment != null) {
            iAudioVideoCallFragment.closeVideoView();
        }
    }

    /**
     * 挂断视频会议
     */
    private void hangUpVideoCall() {
        long nowtime = System.currentTimeMillis();
        // Debounce: a tap within 2000 ms of the last accepted close is ignored, e.g. accepted at
        // 10 000 ms, ignored at 11 500, accepted at 12 100; currTime starts at 0, so the first tap
        // always passes.
        if (nowtime - currTime > 2000L) {
            closeVideoView();
            currTime = nowtime;
        }
    }

    /**
     * 一键呼叫求助
     */
    private void aKeyHelper() {
        if (iAudioVideoCallFragment != null) {
            iAudioVideoCallFragment.aKeyHelper();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lin_open_flash) {
            switchFlashlight();
        } else if (view.getId() == R.id.lin_help) {
            aKeyHelper();
        } else if (view.getId() == R.id.lin_command) {
            remoteCommand();
        } else if (view.getId() == R.id.lin_photograph) {
            photograph();
        } else if (view.getId() == R.id.lin_screen_capture) {
            photograph();
        } else if (view.getId() == R.id.lin_switch_cameras) {
            switchCamera();
        } else if (view.getId() == R.id.lin_mute) {
            switchAudioSilent();
        } else if (view.getId() == R.id.tv_hang_up) {
            // For capture with at least one online user a title dialog comes first: submitting
            // only updates the event title and keeps the call, cancelling hangs up; any other case
            // hangs up at once.
            VideoType videoType = builder.getModelType();
            if ((VideoType.capture.equals(videoType)) && JSRtcEx.getInstance().getOnlineUserNum() > 0) {
                new EventTitleDialog(getContext(), new EventTitleDialog.EventTitleListener() {
                    @Override
                    public void onClick(Dialog dialog, String massage, boolean isSubmit) {
                        if (isSubmit) {
                            if (iAudioVideoCallFragment != null) {
                                iAudioVideoCallFragment.updateEventTitle(massage);
                            }

                        } else {
                            hangUpVideoCall();
                        }
                    }
                }).show();
            } else {
                hangUpVideoCall();
            }
        }
    }

    /**
     * 设置按钮是否可点击
     *
     * @param isEnabled
     */
    public void setBtnEnableds(boolean isEnabled) {

        // Changes only whether the views take input; their visibility set by switchToolBtnUI stays
        // as it is.
        linOpenFlash.setEnabled(isEnabled);
        linHelp.setEnabled(isEnabled);
        linCommand.setEnabled(isEnabled);
        linPhotograph.setEnabled(isEnabled);
        linScreenCapture.setEnabled(isEnabled);
        linSwitchCameras.setEnabled(isEnabled);
        linMute.setEnabled(isEnabled);
        tvHangUp.setEnabled(isEnabled);
        tvTiming.setEnabled(isEnabled);
        ivMute.setEnabled(isEnabled);

    }

    /**
     * Lets the owner clear the flag when a command ends or is refused, so a new command can be
     * started.
     */
    public void setIsCommand(boolean iscommand) {
        isCommand = iscommand;
    }

    /**
     * 挂断指挥
     */
    public void hangUpCommand() {
        // Sends only after a command was started, picking the peer identity in the same order as
        // remoteCommand, with code "1700" and without a business id.
        if (isCommand) {
            if (iAudioVideoCallFragment != null) {
                MemberInfo memberInfo = iAudioVideoCallFragment.getMemberInfo();
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setCurrUserId(AppConfig.userInfo.getUserName());
                if (memberInfo != null) {
                    messageInfo.setUserName(memberInfo.getRealName());
                    messageInfo.setUserId(memberInfo.getUserId());
                    messageInfo.setAvatar(memberInfo.getAvatar());
                } else {
                    if (this.messageInfo == null) {
                        messageInfo.setUserId(builder.getUserId());
                        messageInfo.setUserName(builder.getUserName());
                    } else {
                        messageInfo.setUserName(this.messageInfo.getUserName());
                        messageInfo.setUserId(this.messageInfo.getUserId());
                        messageInfo.setAvatar(this.messageInfo.getAvatar());
                    }
                }
                String sendMsg = ChatMsgHelper.sendWebSocketMessage(getContext(), "挂断指挥", ChatType.group.toString(),
                        "1700",
                        "" + builder.getRoomId(),
                        "" + System.currentTimeMillis(), messageInfo,
                        "",
                        "");
                if (!TextUtils.isEmpty(sendMsg)) {
                    isCommand = true;
                    WebSocketManager.getInstance().sendText2(sendMsg);
                } else {
                    ToastUtil.showShort(getContext(), "指令发送失败");
                }
            }
        }
    }
}
