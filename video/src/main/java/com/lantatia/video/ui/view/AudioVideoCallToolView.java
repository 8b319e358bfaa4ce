/*
 * A call control bar that inflates its button layout, shows a running call duration and turns taps
 * into calls on the shared JSRtcEx instance or on an IAudioVideoCallFragment callback.
 * initAudioVideoCallToolView has to come first: it records the start time, sets isConnection and
 * stores the callback, and until then the timer never ticks and taps that read the callback do
 * nothing. switchToolBtnUI then picks which buttons show for a given VideoType, and setBtnEnableds
 * turns the controls on or off as a group. The chat, invite and member-list buttons open other
 * activities, passing data read from the callback as intent extras.
 */
package com.lantatia.video.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.framework.zhixin.utils.TimeUtils;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.ui.iview.IAudioVideoCallFragment;
import com.lantatia.video.ui.main.JoinMeetingUserListActivity;
import com.lantatia.video.ui.main.LaunchChatActivity;
import com.lantatia.video.ui.main.SelectUserListActivity;

import ralritix.janusclientapi.helper.JSRtcEx;
import ralritix.janusclientapi.model.JSRtcBuilder;
import ralritix.janusclientapi.model.JSRtcCameraType;
import ralritix.janusclientapi.model.VideoType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors inflate the layout as one child, so the buttons live inside that inflated view
 * and are found by id through it.
 */
public class AudioVideoCallToolView extends LinearLayout implements View.OnClickListener {

    private TextView tvTiming;
    private RelativeLayout rlAudioMute;
    private RelativeLayout rlBannedPost;
    private RelativeLayout rlKickOut;
    private RelativeLayout rlHandsFree;
    private RelativeLayout rlSwitchCamera;
    private RelativeLayout rlSendChat;
    private RelativeLayout rlInvitationUser;
    private LinearLayout linHangUp;
    private ImageView ivHandsFree;
    private ImageView ivMute;
    private Context mConrext;
    private View mView;
    private IAudioVideoCallFragment iAudioVideoCallFragment;
    /**
     * Message code for the once-a-second timer tick; removeMessages uses it so only pending ticks
     * are cancelled.
     */
    private final int TELEPHONOMETRY = 100;

    private JSRtcBuilder builder;
    private MessageInfo messageInfo;
    private GroupInfo groupInfo;
    /**
     * Defaults to the front camera until initAudioVideoCallToolView overwrites it; switchCamera
     * toggles from whatever value is stored here.
     */
    private JSRtcCameraType jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT;
    private List<MemberInfo> memberInfos = new ArrayList<>();
    private List<MemberInfo> onlineMemberInfos = new ArrayList<>();
    /**
     * Starts true, so the first mute tap flips it to false and calls enableSilentAll(false).
     */
    private boolean isAudioMute = true;

    /**
     * Gates the timer: a tick that finds this false neither updates the text nor posts the next
     * tick.
     */
    private boolean isConnection = false;
    private String meetingMasterId = "";
    /**
     * Stays empty until switchToolBtnUI sets it, and is sent as an extra when the member list
     * opens.
     */
    private String meetingMasterChatIndex = "";
    private long startTime = 0;

    public AudioVideoCallToolView(Context context) {
        super(context);
        this.mConrext = context;
        initView();
    }

    public AudioVideoCallToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mConrext = context;
        initView();
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the view. Each tick posts the
     * next one, and the chain stops at the first tick that finds isConnection false, or while the
     * view is detached from its window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TELEPHONOMETRY) {
                if (isConnection) {
                    // Elapsed milliseconds since startTime. For example, a start of 10,000 and a
                    // current time of 75,000 give 65,000 ms for TimeUtils.getDateFormat.
                    long longTime = System.currentTimeMillis() - startTime; //时间差
                    String time = TimeUtils.getDateFormat(longTime); //持续时间

                    tvTiming.setText(time + "");

                    // The duration is recomputed from the clock on every tick, so a late tick does
                    // not leave the display behind.
                    handler.sendEmptyMessageDelayed(TELEPHONOMETRY, 1000);
                }
            }

        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Old ticks are removed before posting, so detaching and reattaching does not leave two
        // chains updating the text twice a second.
        if (isConnection) {
            handler.removeMessages(TELEPHONOMETRY);
            handler.sendEmptyMessageDelayed(TELEPHONOMETRY, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick chain while detached; onAttachedToWindow restarts it if the call is still
        // connected.
        handler.removeMessages(TELEPHONOMETRY);
        super.onDetachedFromWindow();
    }

    private long currTime = 0;
    /**
     * Ignores hang-up taps within 2000 ms of the last accepted one. currTime starts at 0, so the
     * first tap always passes. If a tap is accepted at 5000, a tap at 6500 is dropped and one at
     * 7100 passes. currTime is updated even when the callback is null.
     */
    private void hangUpVideoCall() {
        long curr = System.currentTimeMillis();
        if(curr - currTime > 2000) {
            if(iAudioVideoCallFragment != null) {
                iAudioVideoCallFragment.hangUpVideoCall();
            }
            currTime = curr;
        }
    }

    private void initView() {
        // Passing this as the parent lets the inflater build layout params for the root, and
        // attachToRoot false leaves adding it to the explicit addView.
        mView = LayoutInflater.from(mConrext).inflate(R.layout.view_audio_video_call, this, false);
        addView(mView);

        // findViewById searches this view's descendants, which include the children of the
        // inflated mView.
        tvTiming = (TextView) findViewById(R.id.tv_timing);
        rlAudioMute = (RelativeLayout) findViewById(R.id.rl_audio_mute);
        rlBannedPost = (RelativeLayout) findViewById(R.id.rl_banned_post);
        rlKickOut = (RelativeLayout) findViewById(R.id.rl_kick_out);
        rlHandsFree = (RelativeLayout) findViewById(R.id.rl_hands_free);
        rlSwitchCamera = (RelativeLayout) findViewById(R.id.rl_switch_camera);
        rlSendChat = (RelativeLayout) findViewById(R.id.rl_send_chat);
        rlInvitationUser = (RelativeLayout) findViewById(R.id.rl_invitation_user);
        ivHandsFree = (ImageView) findViewById(R.id.iv_hands_free);
        linHangUp = (LinearLayout) findViewById(R.id.lin_hang_up);
        ivMute = (ImageView) findViewById(R.id.iv_mute);
        rlAudioMute.setOnClickListener(this);
        rlBannedPost.setOnClickListener(this);
        rlKickOut.setOnClickListener(this);
        rlHandsFree.setOnClickListener(this);
        rlSwitchCamera.setOnClickListener(this);
        rlSendChat.setOnClickListener(this);
        rlInvitationUser.setOnClickListener(this);
        linHangUp.setOnClickListener(this);
    }

    /**
     * 跳转至聊天页面
     */
    private void openChatView() {
        // Returns without doing anything until the callback is set. Every value sent to the chat
        // screen is read from the callback at tap time.
        if(iAudioVideoCallFragment != null){
            Intent intent = new Intent(mConrext, LaunchChatActivity.class);
            intent.putExtra("RoomId", iAudioVideoCallFragment.getRoomId());
            intent.putExtra("ChatMsgInfos",(Serializable) iAudioVideoCallFragment.getChatMsgInfos());
            intent.putExtra("GroupInfo", iAudioVideoCallFragment.getGroupInfo());
            intent.putExtra("TaskEventId", iAudioVideoCallFragment.getTeskEventId());
            intent.putExtra("VideoType", iAudioVideoCallFragment.getVideoType());
            intent.putExtra("MessageInfo", iAudioVideoCallFragment.getMessageInfo());
            mConrext.startActivity(intent);
            // The cast requires the context given to the constructor to be an Activity; anything
            // else throws ClassCastException after the activity has already started.
            Activity activity = (Activity) mConrext;
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 开启免提
     */
    private void openFandsFree() {
        // The icon and toast follow the boolean this call returns, not any state kept in this
        // view.
        boolean isSpeek = JSRtcEx.getInstance().setupSpeekModle();
        ivHandsFree.setImageResource(isSpeek ? R.mipmap.hands_free_bg_02 : R.mipmap.hands_free_bg_01);
        ToastUtil.showShort(mConrext, isSpeek ? "开启免提" : "关闭免提");
    }

    /**
     * 开启全员静音
     */
    private void switchAudioMute() {
        // The flag flips first and the new value goes to enableSilentAll; true shows
        // video_mute_bg_01, false shows video_mute_bg_02.
        isAudioMute = !isAudioMute;
        JSRtcEx.getInstance().enableSilentAll(isAudioMute);
        ToastUtil.showShort(mConrext, isAudioMute ? "关闭静音" : "开启静音");
        ivMute.setImageResource(isAudioMute ? R.mipmap.video_mute_bg_01 : R.mipmap.video_mute_bg_02);
    }

    private void switchCamera() {
        // Front becomes back; any other stored value, back or null, becomes front. The new type
        // goes to the engine first, then the callback is told.
        jsRtcCameraType = !JSRtcCameraType.JSRTC_CAMERA_FRONT.equals(jsRtcCameraType) ? JSRtcCameraType.JSRTC_CAMERA_FRONT : JSRtcCameraType.JSRTC_CAMERA_BACK;
        JSRtcEx.getInstance().setupCamera(jsRtcCameraType);
        if(iAudioVideoCallFragment != null){
            iAudioVideoCallFragment.switchCamera();
        }
    }

    /**
     * Resets startTime, so the duration counts from this call, and posts the first tick for one
     * second later. It must run before the callback-dependent taps do anything.
     */
    public void initAudioVideoCallToolView(String meetingMasterId,  MessageInfo messageInfo, JSRtcBuilder jsRtcBuilder, JSRtcCameraType jsRtcCameraType, IAudioVideoCallFragment iAudioVideoCallFragment) {
        this.meetingMasterId = meetingMasterId;
        this.messageInfo = messageInfo;
        this.builder = jsRtcBuilder;
        this.jsRtcCameraType = jsRtcCameraType;

        startTime = System.currentTimeMillis();
        isConnection = true;
        this.iAudioVideoCallFragment = iAudioVideoCallFragment;
        handler.sendEmptyMessageDelayed(TELEPHONOMETRY, 1000);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Banned-post and kick-out both open the same member list.
        if (v.getId() == R.id.rl_audio_mute) {
            switchAudioMute();
        }else if(v.getId() == R.id.rl_banned_post || v.getId() == R.id.rl_kick_out){
            openJoinMeetingListAcitivity();
        }else if(v.getId() == R.id.rl_hands_free){
            openFandsFree();
        }else if(v.getId() == R.id.rl_switch_camera){
            switchCamera();
        }else if(v.getId() == R.id.rl_send_chat){
            openChatView();
        }
        else if(v.getId() == R.id.rl_invitation_user){
            // videoType and roomId are read from the callback at tap time, not from fields stored
            // in this view.
            if(iAudioVideoCallFragment != null){
                openInvitationUserView(iAudioVideoCallFragment.getVideoType(), iAudioVideoCallFragment.getRoomId());
            }
        }else if(v.getId() == R.id.lin_hang_up){
            hangUpVideoCall();
        }

    }

    public void openInvitationUserView(String videoType, String roomId) {
        Intent intent = new Intent(mConrext, SelectUserListActivity.class);
        // Unlike the other openers, this method calls the callback without a null check. The
        // Serializable cast throws ClassCastException if the returned list is not Serializable.
        intent.putExtra("OnlineMemberInfos", (Serializable) iAudioVideoCallFragment.getOnlineMembers());
        intent.putExtra("VideoType", videoType);
        intent.putExtra("RoomId", roomId);
        mConrext.startActivity(intent);
        Activity activity = (Activity) mConrext;
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void openJoinMeetingListAcitivity() {
        if(iAudioVideoCallFragment != null){
            Intent intent = new Intent(mConrext, JoinMeetingUserListActivity.class);
            // The member list gets the current online members plus meetingMasterChatIndex from the
            // last switchToolBtnUI call.
            intent.putExtra("MemberInfos",(Serializable) iAudioVideoCallFragment.getOnlineMembers());
            intent.putExtra("meetingMasterChatIndex", meetingMasterChatIndex);
            mConrext.startActivity(intent);
            Activity activity = (Activity) mConrext;
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Disabled views ignore taps, so onClick is not reached for them while enableds is false.
     */
    public void setBtnEnableds(boolean enableds){
        tvTiming.setEnabled(enableds);
        rlAudioMute.setEnabled(enableds);
        rlBannedPost.setEnabled(enableds);
        rlKickOut.setEnabled(enableds);
        rlHandsFree.setEnabled(enableds);
        rlSwitchCamera.setEnabled(enableds);
        rlSendChat.setEnabled(enableds);
        rlInvitationUser.setEnabled(enableds);
        linHangUp.setEnabled(enableds);
        ivHandsFree.setEnabled(enableds);
    }

    /**
     * Stores the master ids, then shows each button only when videoType is in that button's list;
     * since equals on null is false, a null videoType hides them all. For example, task_video
     * hides mute and hands-free but shows switch camera.
     */
    public void switchToolBtnUI(VideoType videoType, String meetingMasterId, String meetingMasterChatIndex) {
        this.meetingMasterId = meetingMasterId;
        this.meetingMasterChatIndex = meetingMasterChatIndex;
        //全员静音
         rlAudioMute.setVisibility(
                 (!VideoType.view_emulate.equals(videoType) && !VideoType.forced_inspect.equals(videoType) &&
                        !VideoType.single_audio.equals(videoType) && !VideoType.single_video.equals(videoType) &&
                         !VideoType.group_audio.equals(videoType) && !VideoType.group_video.equals(videoType) &&
                         !VideoType.command_audio.equals(videoType) && !VideoType.command_video.equals(videoType) &&
                         !VideoType.a_key_helper.equals(videoType) && !VideoType.a_key_helper_police.equals(videoType) &&
                         !VideoType.push_desktop.equals(videoType) && !VideoType.single_command.equals(videoType)) ? View.GONE : View.VISIBLE);

        //禁言踢出(始终隐藏)
        rlBannedPost.setVisibility(View.GONE);
        // Banned-post, kick-out and invite are always hidden. Hands-free, switch camera and chat
        // each test their own type list; task_video is in the camera list only, so chat stays
        // hidden for it.
        rlKickOut.setVisibility(View.GONE);

        //免提
        rlHandsFree.setVisibility(
                (!VideoType.single_audio.equals(videoType) && !VideoType.single_video.equals(videoType) &&
                 !VideoType.group_audio.equals(videoType) && !VideoType.group_video.equals(videoType) &&
                 !VideoType.command_audio.equals(videoType) && !VideoType.command_video.equals(videoType) &&
                         !VideoType.a_key_helper.equals(videoType) && !VideoType.a_key_helper_police.equals(videoType) &&
                         !VideoType.single_command.equals(videoType)
                ) ? View.GONE : View.VISIBLE);

        //切换摄像头
        rlSwitchCamera.setVisibility(
                (!VideoType.single_video.equals(videoType) && !VideoType.group_video.equals(videoType) &&
                        !VideoType.task_video.equals(videoType) && !VideoType.event_video.equals(videoType) &&
                        !VideoType.command_video.equals(videoType) && !VideoType.a_key_helper.equals(videoType) &&
                        !VideoType.single_command.equals(videoType) && !VideoType.a_key_helper_police.equals(videoType)) ? View.GONE : View.VISIBLE);

        //发起聊天
        rlSendChat.setVisibility(
                (!VideoType.single_audio.equals(videoType) && !VideoType.single_video.equals(videoType) &&
                        !VideoType.group_audio.equals(videoType) && !VideoType.group_video.equals(videoType) &&
                        !VideoType.command_audio.equals(videoType) && !VideoType.command_video.equals(videoType) &&
                        !VideoType.a_key_helper.equals(videoType) && !VideoType.single_command.equals(videoType) && !VideoType.a_key_helper_police.equals(videoType)) ? View.GONE : View.VISIBLE);

        //邀请人员
        rlInvitationUser.setVisibility(View.GONE);
    }
}
