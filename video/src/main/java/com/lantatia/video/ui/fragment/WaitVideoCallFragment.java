/*
 * Shows the waiting screen for an outgoing or incoming audio or video call, plays a looping tone,
 * and either moves the call on to the call screen or closes. onChildCreateView reads the other
 * party and call details from the launch extras, publishes the call type into the shared
 * AppConfig.videoType and Config.videoType, starts the tone and posts a one-minute timeout to the
 * handler. Answering goes through the presenter's room query, whose callbacks onRoomExist or
 * onRoomInexistence lead to answerVoiceCalls or to closing; hanging up sends a cancel code through
 * ChatMsgHelper. Two EventBus subscribers react to request codes from the other side, and each
 * finish() call here comes right after both shared videoType fields are cleared.
 */
package com.lantatia.video.ui.fragment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.config.ImageOptions;
import com.lantatia.video.dto.ChatPacket;
import com.lantatia.video.dto.MessageBundle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.ChatMsgHelper;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.WebSocketInfo;
import com.lantatia.video.presenter.WaitVideoCallPresenter;
import com.lantatia.video.ui.iview.IWaitVideoCallFragment;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.ui.widget.CircleImageView;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.StatusBarUtil2;

import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.VideoType;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IWaitVideoCallFragment so the presenter can report the room check back through
 * onRoomExist, onRoomInexistence and onMessage.
 */
public class WaitVideoCallFragment extends BaseMvpFragment<IWaitVideoCallFragment, WaitVideoCallPresenter> implements IWaitVideoCallFragment {
    private final static String TAG = "WaitVideoCallFragment";

    private CircleImageView userCircleimageview;
    private TextView tvUserName;
    private LinearLayout linJieting;
    private TextView tvToast;



    /**
     * Start as empty strings; onChildCreateView fills them from memberInfo when present, otherwise
     * from messageInfo.
     */
    private String avatar = "";
    private String userId = "";
    private String userName = "";

    private String videoType = "";
    private String roomId = "";
    /**
     * The value "call_out" marks this side as the caller: it hides the answer button, picks the
     * waiting_answer tone and makes hangUp send codes ending in 4 instead of 3.
     */
    private String sendType = "";
    private String chatIndex = "";

    /**
     * Set to true once the call screen is launched; onResume then closes this screen,
     * openCaptureVideo ignores later launches and answerVoiceCalls refuses to answer again.
     */
    private boolean isAnswer = false;
    /**
     * True while the call is still waiting; the handler's timeout messages only call hangUp while
     * it is true, and the hang-up button clears it first.
     */
    private boolean ishangUp = false;
    private MediaPlayer mediaPlayer;

    private MessageInfo messageInfo;
    private MemberInfo memberInfo;
    private String infoType = "";

    /**
     * 1 * 60 * 1000 gives 60000 ms, the wait before the timeout message fires.
     */
    private long MAX_TIME = 1 * 60 * 1000;
    /**
     * what 1000 is the waiting timeout posted in onChildCreateView; what 2000 is posted 3000 ms
     * after answering a group call and ends the screen with a failure toast if still pending then.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    if (ishangUp) {
                        hangUp();
                    }
                    break;
                case 2000:
                    if (ishangUp) {
                        hangUp();
                    }
                    ToastUtil.showShort(getActivity(), "接听失败");
                    AppConfig.videoType = "";
                    Config.videoType = "";
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The presenter calls this after requesqueryRoomInfo finds the room, so answering only goes
     * ahead for a room that still exists.
     */
    @Override
    public void onRoomExist() {
        //房间存在
        answerVoiceCalls();
    }

    /**
     * The room is gone, so the screen shows a toast and closes without sending any reply.
     */
    @Override
    public void onRoomInexistence(String message) {
        //房间不存在
        ToastUtil.showShort(getActivity(),"会话已结束");
        AppConfig.videoType = "";
        Config.videoType = "";
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_video_call;
    }

    @Override
    public void setTitleBar(View view) {
        hideTopTitle();
    }

    @Override
    public void onChildCreateView(View rootView) {
        // initView runs before the extras are read because the code below writes into tvToast,
        // tvUserName and linJieting.
        showContentLayout(false);
        initView();

        // The guard keeps a second pass through this method from registering again, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        messageInfo = (MessageInfo) getSerializableExtra("MessageInfo");
        memberInfo = (MemberInfo) getSerializableExtra("MemberInfo");
        videoType = getStringExtra("VideoType", "");
        sendType = getStringExtra("SendType", "");
        roomId = getStringExtra("RoomId", "");
        chatIndex = getStringExtra("ChatIndex", "");
        if (messageInfo != null){
            infoType = messageInfo.getInfoType();
        }
        isAnswer = false;
        // Member details take precedence; message details are used only when no MemberInfo extra
        // was passed.
        if (memberInfo != null){
            userId = memberInfo.getUserId();
            userName = memberInfo.getRealName();
            avatar = memberInfo.getAvatar();
        }else if (messageInfo != null){
            userId = messageInfo.getUserId();
            userName = messageInfo.getUserName();
            avatar = messageInfo.getAvatar();
        }
        // Single calls and group calls show different waiting text; any other type, such as
        // a_key_helper, keeps the layout's own text.
        if (VideoType.single_audio.toString().equals(videoType) || VideoType.single_video.toString().equals(videoType)) {
            tvToast.setText("等待接听...");
        } else if (VideoType.group_audio.toString().equals(videoType) || VideoType.group_video.toString().equals(videoType)) {
            tvToast.setText("等待加入会议...");
        }
        // Both shared fields hold the active call type while this screen waits.
        AppConfig.videoType  = videoType;
        Config.videoType = AppConfig.videoType;
        ImageLoader.getInstance().displayImage(AppConfig.BASE_URL + avatar, userCircleimageview,ImageOptions.createOptions(true),null);
        tvUserName.setText(userName+"");
        // The answer button is shown only on the receiving side.
        if (sendType.equals("call_out")) {
            linJieting.setVisibility(View.GONE);
        } else {
            linJieting.setVisibility(View.VISIBLE);
        }

        // After MAX_TIME the 1000 message calls hangUp, unless the user already hung up (ishangUp
        // false) or onDestroy removed it.
        audioPlay();
        ishangUp = true;
        Message message = new Message();
        message.what = 1000;
        handler.sendMessageDelayed(message, MAX_TIME);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void swipeRefresh() {

    }

    /**
     * Hang-up clears ishangUp before calling hangUp so a later timeout cannot cancel a second
     * time; answering first asks the presenter whether the room exists.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.lin_hang_up) {
            ishangUp = false;
            hangUp();
        } else if (v.getId() == R.id.lin_jieting){
            requesqueryRoomInfo();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil2.setStatusBarColor(getActivity(), R.color.color_b0b6b4);
        CommonUtils.setLightStatusBar(getActivity(), false);
        // If the call screen was already launched and this screen comes back to the front, it
        // closes instead of waiting again.
        if (isAnswer){
            AppConfig.videoType = "";
            Config.videoType = "";
            finish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        linJieting = (LinearLayout) findViewById(R.id.lin_jieting);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        userCircleimageview = (CircleImageView) findViewById(R.id.wait_user_circleimageview);
        tvToast = (TextView) findViewById(R.id.tv_group_toast);

        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        findViewById(R.id.lin_jieting).setOnClickListener(this);
        findViewById(R.id.lin_hang_up).setOnClickListener(this);
    }

    /**
     * Creates the player only once; the caller hears waiting_answer and the receiver hears
     * yuyin_tishi, looping until stopPlayer releases it. Failures from prepare are only printed,
     * and start is still called.
     */
    private void audioPlay(){
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getActivity().getApplicationContext(), sendType.equals("call_out")?R.raw.waiting_answer:R.raw.yuyin_tishi);
        }
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            LogUtil.logInfo("playSound","播放接听音乐");
            mediaPlayer.setLooping(true);
            try {
                mediaPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }
    }

    /**
     * A missing request type is filled from videoType, for example single_video gives "500". The
     * cancel code then keeps the request's first digits and ends in 4 for the caller or 3 for the
     * receiver, so "500" from the caller sends "504". Types other than the eight listed send
     * nothing, and the screen closes either way.
     */
    private void hangUp() {
        if (messageInfo != null && messageInfo.getRequestType() == null){
            if (VideoType.single_audio.toString().equals(videoType) || VideoType.group_audio.toString().equals(videoType)) {
                messageInfo.setRequestType("300");
            }else if (VideoType.single_video.toString().equals(videoType) || VideoType.group_video.toString().equals(videoType)) {
                messageInfo.setRequestType("500");
            }
        }
        // With no MessageInfo there is nothing to reply to, so the method only clears state and
        // closes.
        if (messageInfo == null) {
            // Without message info there is no request to cancel.
        } else if ("300".equals(messageInfo.getRequestType())  || "301".equals(messageInfo.getRequestType())) {
            ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo,memberInfo, sendType.equals("call_out")?"304":"303", "", roomId, "friend", "已取消", "", "");
        } else if ("500".equals(messageInfo.getRequestType()) || "501".equals(messageInfo.getRequestType())) {
            ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo,memberInfo, sendType.equals("call_out")?"504":"503", "", roomId, "friend", "已取消", "", "");
        } else if ("800".equals(messageInfo.getRequestType()) || "801".equals(messageInfo.getRequestType())) {
            ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo,memberInfo, sendType.equals("call_out")?"804":"803", "", roomId, "friend", "已取消", "", "");
        } else if ("950".equals(messageInfo.getRequestType()) || "951".equals(messageInfo.getRequestType())) {
            ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo,memberInfo, sendType.equals("call_out")?"954":"953", "", roomId, "friend", "已取消", "", "");
        }
        AppConfig.videoType = "";
        Config.videoType = "";
        finish();
    }

    /**
     * 正在通话中，暂时无法接听。
     */
    private void temporarilyUnableAnswerPhoneAudioPlay() {
        // Runs 3000 ms later on the main thread, and only if a player exists. stopPlayer's
        // runOnUiThread runs its body at once here, so a playing tone is released and recreated as
        // unable_answer; a player that was not playing is kept and restarted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    stopPlayer();
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.unable_answer);
                    }
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.setLooping(true);
                        try {
                            mediaPlayer.prepare();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.start();
                    }
                }
            }
        }, 3000);
    }


    /**
     * 正在通话中，暂时无法接听。
     */
    private void beingBusyRefuseAnswer() {
        // Only single calls get the "1300" reply; group calls get none, and this screen keeps
        // waiting in both cases.
        if (VideoType.single_audio.toString().equals(videoType) || VideoType.single_video.toString().equals(videoType)) {
            ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo,memberInfo, "1300", "", roomId, "friend", "正在通话中", "", "");
        }
    }

    /**
     * The player is released and set to null only while it is playing; a player that is not
     * playing is left as it is.
     */
    private void stopPlayer() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        LogUtil.logInfo("stopPlayer", "挂断电话，停止播放音乐");
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            }
        });
    }

    /**
     * Codes 304, 504, 303, 503 and 1700 show a toast and close the screen; any other code returns
     * early so shared state stays set. Unlike the ChatPacket handler, the sender's user id is not
     * checked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageBundle messageBundle) {
        WebSocketInfo webSocketInfo = messageBundle.getWebSocketInfo();
        if ("304".equals(webSocketInfo.getRequestType())) {
            ToastUtil.showShort(getActivity(), "对方挂断语音通话");
            //语音对方挂机
        }else if ("504".equals(webSocketInfo.getRequestType())) {
            ToastUtil.showShort(getActivity(), "对方挂断视频通话");
            //视频对方挂机
        } else if ("303".equals(webSocketInfo.getRequestType()) || "503".equals(webSocketInfo.getRequestType())) {
            ToastUtil.showShort(getActivity(), "对方拒绝接听");
            //拒绝接听
        } else if ("1700".equals(webSocketInfo.getRequestType())) {
            ToastUtil.showShort(getActivity(), "对方已挂断");
            //对方挂断
        } else {
            return;
        }
        AppConfig.videoType = "";
        Config.videoType = "";
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatPacket chatPacket) {
            ChatMsgInfo chatMsgInfo = chatPacket.getChatMsgInfo();
            // This local shadows the field, so openCaptureVideo receives the packet's MessageInfo
            // rather than the one this screen was opened with.
            MessageInfo messageInfo = chatPacket.getMessageInfo();
            WebSocketInfo webSocketInfo = chatPacket.getWebSocketInfo();
            // Packets from anyone other than the party shown on this screen are ignored.
            if (!userId.equals(chatMsgInfo.getUserId())) {
                //非本人消息不处理
                return;
            }
            LogUtil.logInfo(TAG, "用户:" + userName + "," + userId + " 呼叫请求");
            // A new "300" or "500" request from this same user while waiting gets the busy reply
            // from beingBusyRefuseAnswer.
            if ("300".equals(webSocketInfo.getRequestType())) {
                beingBusyRefuseAnswer();
            } else if ("302".equals(webSocketInfo.getRequestType())) {
                // Opens the call screen with the room id and chat index taken from the packet.
                openCaptureVideo(messageInfo, webSocketInfo);
            } else if ("303".equals(webSocketInfo.getRequestType())) {
                ToastUtil.showShort(getActivity(), "对方拒绝接听！");
                AppConfig.videoType = "";
                Config.videoType = "";
                finish();
            } else if ("304".equals(webSocketInfo.getRequestType())) {
                ToastUtil.showShort(getActivity(), "对方挂断语音通话!");
                AppConfig.videoType = "";
                Config.videoType = "";
                finish();
            } else if ("305".equals(webSocketInfo.getRequestType())) {
                ToastUtil.showShort(getActivity(), "对方正忙，请稍后再拨！");
                AppConfig.videoType = "";
                Config.videoType = "";
                finish();
            } else if ("306".equals(webSocketInfo.getRequestType())) {
                temporarilyUnableAnswerPhoneAudioPlay();
                //暂时无法接听
            }  else if ("500".equals(webSocketInfo.getRequestType())) {
                beingBusyRefuseAnswer();
            } else if ("502".equals(webSocketInfo.getRequestType())) {
                openCaptureVideo(messageInfo, webSocketInfo);
            } else if ("503".equals(webSocketInfo.getRequestType())) {
                ToastUtil.showShort(getActivity(), "对方拒绝接听！");
                AppConfig.videoType = "";
                Config.videoType = "";
                finish();
            } else if ("504".equals(webSocketInfo.getRequestType())) {
                ToastUtil.showShort(getActivity(), "对方挂断视频通话!");
                AppConfig.videoType = "";
                Config.videoType = "";
                finish();
            }else if ("505".equals(webSocketInfo.getRequestType())) {
                ToastUtil.showShort(getActivity(), "对方正忙，请稍后再拨！");
                AppConfig.videoType = "";
                Config.videoType = "";
                finish();
            } else if ("506".equals(webSocketInfo.getRequestType())) {
                temporarilyUnableAnswerPhoneAudioPlay();
            }else if ("312".equals(webSocketInfo.getRequestType()) || "512".equals(webSocketInfo.getRequestType()) || "812".equals(webSocketInfo.getRequestType())) {
                // These three codes open the call screen with this screen's own room id and chat
                // index.
                openVideoCallFragment();
            }  else if ("1300".equals(webSocketInfo.getRequestType())) {
                // "1300" closes the screen only for single calls; for group calls it is ignored.
                if (VideoType.single_audio.toString().equals(videoType) || VideoType.single_video.toString().equals(videoType)) {
                    ToastUtil.showShort(getActivity(), "对方正忙，请稍后再拨！");
                    AppConfig.videoType = "";
                    Config.videoType = "";
                    finish();
                }
            }
    }

    //接听语音电话
    private void answerVoiceCalls(){
        // Answering needs three things in turn: no earlier answer, a non-empty roomId and a
        // MessageInfo. Each failed check shows a toast and closes. An a_key_helper call opens the
        // call screen at once with no reply sent.
        if (!isAnswer) {
            if (!TextUtils.isEmpty(roomId)) {
                if (messageInfo != null) {

                    if (VideoType.a_key_helper.toString().equals(videoType)){
                        openVideoCallFragment();
                        return;
                    }

                    // Fills a missing request type from videoType in the same way as hangUp.
                    if (messageInfo.getRequestType() == null){
                        if (VideoType.single_audio.toString().equals(videoType) || VideoType.group_audio.toString().equals(videoType)) {
                            messageInfo.setRequestType("300");
                        }else if (VideoType.single_video.toString().equals(videoType) || VideoType.group_video.toString().equals(videoType)) {
                            messageInfo.setRequestType("500");
                        }
                    }

                    //应答
                    String toBusid = "";
                    if (messageInfo != null){
                        if (!TextUtils.isEmpty(messageInfo.getBusId())) {
                            // The bus id is sent only when MessageInfo has a non-empty one;
                            // otherwise an empty string goes out.
                            toBusid = messageInfo.getBusId();
                        }
                    }
                    // The reply code keeps the request's first digits and ends in 2: "300" becomes
                    // "302", "500" becomes "502" and "800" becomes "802". The chat type is
                    // "friend" when infoType is "friend" or empty, and "group" otherwise.
                    if ("300".equals(messageInfo.getRequestType())) {
                        ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo, memberInfo, "302", toBusid, roomId, "friend".equals(infoType)||TextUtils.isEmpty(infoType)?"friend":"group", "语音通话", "", "");
                        //语音开始通话
                    }else if ("500".equals(messageInfo.getRequestType())) {
                        ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo,memberInfo, "502", toBusid, roomId, "friend".equals(infoType)||TextUtils.isEmpty(infoType)?"friend":"group", "视频通话", "", "");
                        //视频开始通话
                    }  else if ("800".equals(messageInfo.getRequestType())) {
                        ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo, memberInfo,"802",toBusid, roomId, "friend".equals(infoType)||TextUtils.isEmpty(infoType)?"friend":"group",  "发起视频指挥", "", "");
                        //视频指挥开始通话
                    } else if ("850".equals(messageInfo.getRequestType())) {
                        // "850" replies "852" and opens the call screen at once, skipping the
                        // friend or group check below.
                        ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo, memberInfo, "852",toBusid, roomId, "friend".equals(infoType)||TextUtils.isEmpty(infoType)?"friend":"group", "发起视频指挥", "", "");
                        //视频指挥开始通话
                        openVideoCallFragment();
                        return;
                    }else if ("950".equals(messageInfo.getRequestType())) {
                        //无需回复
                        openVideoCallFragment();
                        return;
                    }
                    // Friend chats open the call screen straight away; group chats wait on the
                    // 2000 message, which closes the screen as failed after 3000 ms unless
                    // onDestroy removes it first.
                    if ("friend".equals(infoType)||TextUtils.isEmpty(infoType)) {
                        openVideoCallFragment();
                    } else {
                        Message message = new Message();
                        message.what = 2000;
                        handler.sendMessageDelayed(message, 3000);
                    }
                } else {
                    ToastUtil.showShort(getActivity(), "接听失败");
                    AppConfig.videoType = "";
                    Config.videoType = "";
                    finish();
                }
            } else {
                ToastUtil.showShort(getActivity(), "接听失败");
                AppConfig.videoType = "";
                Config.videoType = "";
                finish();
            }
        } else {
            ToastUtil.showShort(getActivity(), "接听失败");
            AppConfig.videoType = "";
            Config.videoType = "";
            finish();
        }
    }

    /**
     * Sets isAnswer before launching, then passes the call details together with the logged-in
     * user's id and name taken from AppConfig.userInfo.
     */
    private void openVideoCallFragment() {
        isAnswer = true;
        DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_audio_video_call)
                .putString("VideoType", videoType)
                .putSerializable("MessageInfo",messageInfo)
                .putString("RoomId", roomId)
                .putString("ChatIndex",chatIndex)
                .putString("UserId", AppConfig.userInfo.getUserId())
                .putString("UserName", AppConfig.userInfo.getRealName())
                .navigation();
        AppConfig.videoType = "";
        Config.videoType = "";
        finish();
    }

    /**
     * Guarded by isAnswer, so only the first accepting packet opens the call screen. The room id
     * and chat index come from the packet's WebSocketInfo rather than from this screen's fields.
     */
    private void openCaptureVideo(MessageInfo messageInfo, WebSocketInfo webSocketInfo) {
        if (!isAnswer) {
            isAnswer = true;
            DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_audio_video_call)
                    .putString("VideoType", videoType)
                    .putSerializable("MessageInfo",messageInfo)
                    .putString("RoomId", webSocketInfo.getRoomId())
                    .putString("ChatIndex",webSocketInfo.getTo().getChatIndex())
                    .navigation();
            AppConfig.videoType = "";
            Config.videoType = "";
            finish();
        }
    }

    /**
     * The answer result comes back through onRoomExist or onRoomInexistence; with no presenter, a
     * tap does nothing.
     */
    private void requesqueryRoomInfo(){
        if (mPresenter!=null)
            mPresenter.requesqueryRoomInfo(roomId);
    }


    /**
     * Removes both pending messages so neither timeout fires after the screen is gone, then stops
     * the tone and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isAnswer = false;
        ishangUp = false;
        handler.removeMessages(1000);
        handler.removeMessages(2000);
        handler = null;
        stopPlayer();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty; presenter messages are not shown on this screen.
     */
    @Override
    public void onMessage(String info) {
    }
}
