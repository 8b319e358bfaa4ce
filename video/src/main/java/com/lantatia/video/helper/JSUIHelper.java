/*
 * Connects a host app to the video and chat module. init stores the caller's identity and server
 * address. When an ID card number is present, it fetches the IP configuration and logs the user
 * in, then on the UI thread it registers for EventBus events, opens the WebSocket, starts a
 * repeating 10-second location tick and sets up the image loader. Bundles arriving on the bus open
 * call or group-chat screens, forward notification text or close a group chat. The open, request,
 * send and call methods first check the ID card number; when it is empty they show the real-name
 * prompt and tear down through onDestroy instead of acting.
 */
package com.lantatia.video.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lantatia.video.R;
import com.lantatia.video.callback.JSUICallback;
import com.lantatia.video.comm.CommomDialog;
import com.lantatia.video.comm.LaunchBuild;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.ChatPacket;
import com.lantatia.video.dto.MessageBundle;
import com.lantatia.video.dto.MessageEnvelope;
import com.lantatia.video.data.CallType;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.data.MsgRecipientType;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.data.api.LoginApi;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.LocationInfo;
import com.lantatia.video.model.LoginState;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.UserInfo;
import com.lantatia.video.model.WebSocketInfo;
import com.lantatia.video.ui.fragment.GroupChatFragment;
import com.lantatia.video.ui.iview.INotificationCallBack;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.utils.CoordinateConverter;

import ralritix.janusclientapi.model.ConfigInfo;
import ralritix.janusclientapi.model.VideoType;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class JSUIHelper {

    private static final String TAG = "JSUIHelper";
    /**
     * Created on the first getInstance call and shared by every caller, so the fields below act as
     * process-wide state alongside the static AppConfig fields.
     */
    private static JSUIHelper instance;
    /**
     * Set only by init. Dialogs, toasts, screen launches and the Activity cast in the login step
     * all use it, so init must run first and must be given an Activity.
     */
    private Context mContext;
    private JSUICallback jsuiCallback = null;
    /**
     * These identity values are copied in by init and replayed to the user lookup once the config
     * request succeeds. idCard is also the real-name gate that every action method checks.
     */
    private String userId;
    private String userName;
    private String realName;
    private String idCard;
    private String mobilePhone;
    /**
     * Receives only the content string of notif-type chat packets, through dealMessage.
     */
    private INotificationCallBack mNotificationMessage;
    /**
     * Holds the last group chat opened from a 971 or 998 bundle. It is only assigned when its
     * group id is non-empty, and a removal event's user id is compared against that group id.
     */
    private MessageInfo twbjMessageInfo;
    /** Whether init bound the chat socket (not the main tabs before it): onDestroy ends only that one. */
    private boolean socketBound;
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that first calls
     * getInstance; that thread must have one, normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each delivery calls onBaiduLocation and then re-posts the same message. Once
                // started, the tick repeats every 10 seconds until onDestroy removes what 1000.
                case 1000:
                    if (jsuiCallback != null) {
                        jsuiCallback.onBaiduLocation();
                    }
                    sendBaiduLocationHandler();
                    break;
            }
        }
    };

    // 信息回调处理
    private void dealMessage(ChatPacket packet) {
        MessageInfo info = packet.getMessageInfo();
        ChatMsgInfo msgInfo = packet.getChatMsgInfo();
        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "dealMessage mContext = " + mContext + ", info = " + info);
        // Only notif-type infos are forwarded, and only when init has set mContext. A null info
        // type would throw on the equals call, so the message info must always carry one.
        if (mContext != null && info != null && info.getInfoType().equals(ChatType.notif.toString())) { // 通知类
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "dealMessage: mNotificationMessage = " + mNotificationMessage + ", chatMsgInfo = " + msgInfo);
            if (mNotificationMessage != null && msgInfo != null) {
                mNotificationMessage.onNotificationMessage(msgInfo.getContent());
            }
        }
    }

    public static JSUIHelper getInstance() {
        // Lazily creates the single instance. The second null check inside the lock keeps two
        // threads that both passed the first check from each building one.
        if (instance == null) {
            synchronized (JSUIHelper.class) {
                if (instance == null) {
                    instance = new JSUIHelper();
                }
            }
        }
        return instance;
    }

    private void initImageLoader(Context context) {

        // Cached images go under officercar/picCache in the cache directory StorageUtils chooses
        // for this app.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "officercar/picCache");

        // Loads at slightly below normal thread priority, keeps 2 MB in memory with one size per
        // image, names disk files by the MD5 of the image URI and serves the newest request first
        // (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)

                .threadPriority(Thread.NORM_PRIORITY - 2)

                .memoryCacheSize(2 * 1024 * 1024) // 2 Mb

                .diskCacheSize(80 * 1024 * 1024) //80 Mb

                .denyCacheImageMultipleSizesInMemory()

                .discCache(new UnlimitedDiskCache(cacheDir))

                .discCacheFileNameGenerator(new Md5FileNameGenerator())

                .tasksProcessingOrder(QueueProcessingType.LIFO)

                .writeDebugLogs()

                .build();

        ImageLoader.getInstance().init(config);

        // The disk cache is wiped straight after init, so each successful login starts with no
        // cached images.
        ImageLoader.getInstance().clearDiskCache();

        // Turns off the library's log output globally, even though the configuration asked for
        // debug logs.
        L.writeLogs(false);

    }

    /**
     * 提示需要实名认证
     */
    private void realNameAuthentication() {
        // Before init there is no context and no prompt is shown. Confirm hands off to
        // goToRealNameAuthentication; either button dismisses the dialog.
        if (mContext != null) {
            CommomDialog dialog = new CommomDialog(mContext, true, "请先前往实名认证", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        if (jsuiCallback != null) {
                            jsuiCallback.goToRealNameAuthentication();
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.setTitle("温馨提示");
            dialog.setNegativeButton("取消");
            dialog.setPositiveButton("确认");
            dialog.show();
        }
    }

    // 请求登录服务
    private void requestGetUserByUserId(String userId, String userName, String realName, String idCard, String mobilePhone) {

        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "requestGetUserByUserId: ");
        // The returned user goes into AppConfig.userInfo. LocationReporter reads it and builds no
        // location JSON until it is set.
        LoginApi.requestGetUserByUserId(userId, userName, realName, idCard, mobilePhone).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(final UserInfo info) {
                AppConfig.userInfo = info;
                LogUtil.logInfoConsole("JSUIHelper_zhangsan", "call: requestGetUserByUserId info = " + info);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "requestGetUserByUserId run: info = " + info);
                        // EventBus rejects registering the same subscriber twice, so a repeated
                        // login checks before registering.
                        if (!EventBus.getDefault().isRegistered(JSUIHelper.this)) {
                            EventBus.getDefault().register(JSUIHelper.this);
                        }

                        if (!WebSocketManager.getInstance().isWebSocketConnected()) {
                            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "requestGetUserByUserId run: WebsocketHelper.getInstance().init");
                            WebSocketManager.getInstance().init(mContext);
                            socketBound = true;
                        }
                        // The first timed tick fires 10 s from now. The direct onBaiduLocation
                        // call below gives the host one immediate request before the timed ones
                        // begin.
                        sendBaiduLocationHandler();

                        initImageLoader(mContext);

                        if (jsuiCallback != null) {
                            jsuiCallback.onBaiduLocation();
                        }
                        if (jsuiCallback != null) {
                            jsuiCallback.onLoginState(LoginState.LOGIN_SUCCESS, "登录成功");
                        }
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Login failures reach the host as LOGIN_FAILURE with the throwable's message and
                // leave bus, socket and timer untouched.
                if (jsuiCallback != null) {
                    jsuiCallback.onLoginState(LoginState.LOGIN_FAILURE, throwable.getMessage());
                }
            }
        });
    }

    // 10秒后触发一次百度定位回调
    private void sendBaiduLocationHandler() {
        // Posts what 1000 with a 10000 ms delay; handleMessage calls this again, which keeps the
        // loop going.
        if (handler != null) {
            Message msg = new Message();
            msg.what = 1000;
            handler.sendMessageDelayed(msg, 10000);
        }
    }

    /**
     * 收到移除群组事件时关闭当前群聊页面
     */
    private void twbjMessageInfo(MessageEnvelope envelope) {
        Fragment baseFragment = DispatcherActivity.activeFragment;
        // Does nothing until a group chat has been saved and the event carries a message. It
        // finishes the hosting activity only when the active fragment is a GroupChatFragment whose
        // saved group id equals the message's user id.
        if (twbjMessageInfo != null && envelope.getMessage() != null) {
            LogUtil.logInfo("JSUIHelper_zhangsan", "onEventMainThread: RemoveGroupEvent baseFragment = " + String.valueOf(baseFragment)
                    + ", GroupChatFragment = " + (baseFragment instanceof GroupChatFragment));
            LogUtil.logInfo("JSUIHelper_zhangsan", "onEventMainThread: RemoveGroupEvent twbjMessageInfo.getGroupId() = " + twbjMessageInfo.getGroupId());
            LogUtil.logInfo("JSUIHelper_zhangsan", "onEventMainThread: RemoveGroupEvent event.getMessageInfo().getUserId() = " + envelope.getMessage().getUserId());
            if (baseFragment instanceof GroupChatFragment && twbjMessageInfo.getGroupId().equals(envelope.getMessage().getUserId())) {
                if (baseFragment.getActivity() != null) {
                    LogUtil.logInfo("JSUIHelper_zhangsan", "onEventMainThread: RemoveGroupEvent: baseFragment.getActivity().finish() = " + baseFragment.getActivity());
                    baseFragment.getActivity().finish();
                }
            }
        }
    }

    /**
     * 交警音视频
     */
    public void audioVideoCallPoliceTraffic(Context context) {
        // A null or empty idCard, which is also the state before init, blocks the action: the
        // prompt is shown and the helper is torn down through onDestroy.
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "audioVideoCallPoliceTraffic: ");
            JSUIHelper.getInstance().onDestroy();
        } else {
            OpenViewHelper.getInstance().requestAudioVideoCallPoliceTraffic(context);
        }
    }

    /**
     * 初始化
     */
    public void init(Context context, String userId, String userName, String realName, String idCard, String mobilePhone,
                     String BASE_IP, String BASE_HTTP_PORT, String belongOrg, JSUICallback jsuiCallback) {

        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "init: ");
        // A second init overwrites the context, callback and identity of the first.
        this.mContext = context;
        this.jsuiCallback = jsuiCallback;
        this.userId = userId;
        this.userName = userName;
        this.realName = realName;
        this.idCard = idCard;
        this.mobilePhone = mobilePhone;
        AppConfig.BASE_IP = BASE_IP;
        AppConfig.BASE_HTTP_PORT = BASE_HTTP_PORT;
        AppConfig.belongOrg = belongOrg;
        AppConfig.BASE_URL = "http://" + AppConfig.BASE_IP + ":" + AppConfig.BASE_HTTP_PORT + "/";
        // Without an ID card number no network request is made; the whole login chain starts only
        // through requesConfig.
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
        } else {
            requesConfig();
        }
    }

    public void onDestroy() {
        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "onDestroy: ");
        // Each step checks its own state first, so repeated calls only repeat the checks.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Unbinds only a socket this helper started, then clears the flag so a later login can
        // start and own one again.
        if (socketBound) {
            WebSocketManager.getInstance().unbindWebSocketService();
            socketBound = false;
        }
        if (handler != null) {
            // Removing what 1000 stops the location loop; any pending message would otherwise keep
            // calling the callback every 10 s.
            handler.removeMessages(1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageBundle event) {
        MessageInfo messageInfo = event.getMessageInfo(); // 当前聊天对象的信息
        WebSocketInfo webSocketInfo = event.getWebSocketInfo();
        LaunchBuild launchBuild = null;
        // Bundles without a MessageInfo are ignored. When one is present, the WebSocketInfo must
        // be non-null, because its request type is read without a check.
        if (messageInfo != null) {
            // 951 opens the audio/video call screen only while AppConfig.videoType is empty. It
            // passes the chat index and room id taken from the socket info.
            if ("951".equals(webSocketInfo.getRequestType())
                    && TextUtils.isEmpty(AppConfig.videoType)) { // 一键求助
                ToastUtil.showShort(mContext, mContext.getString(R.string.str_a_key_helper));

                launchBuild = DispatcherActivity
                        .buildLaunch(mContext, R.layout.fragment_audio_video_call)
                        .putString("VideoType", VideoType.a_key_helper.toString())
                        .putSerializable("MessageInfo", messageInfo)
                        .putString("ChatIndex", webSocketInfo.getTo().getChatIndex())
                        .putString("RoomId", webSocketInfo.getRoomId());
            } else if ("971".equals(webSocketInfo.getRequestType())
                    || "998".equals(webSocketInfo.getRequestType())) { // 打开群聊
                // 971 and 998 both open the group chat screen; only 998 shows the toast with the
                // group name.
                if ("998".equals(webSocketInfo.getRequestType())) {
                    ToastUtil.showShort(mContext, event.getMessageInfo().getGroupName() + ", 聊天已打开！！！");
                }
                LogUtil.logInfoConsole("JSUIHelper_zhangsan", "onEventMainThread: 图文报警回调");
                LogUtil.logInfoConsole("JSUIHelper_zhangsan", "onEventMainThread: webSocketInfo = " + webSocketInfo);
                LogUtil.logInfoConsole("JSUIHelper_zhangsan", "onEventMainThread: event.getChatMsgInfo() = " + event.getChatMsgInfo());
                LogUtil.logInfoConsole("JSUIHelper_zhangsan", "onEventMainThread: event.getMessageInfo() = " + event.getMessageInfo());
                // Chats with no group id and pushShare infos stop here without a launch, and
                // twbjMessageInfo keeps its earlier value.
                if (TextUtils.isEmpty(messageInfo.getGroupId()) || messageInfo.getInfoType().equals(ChatType.pushShare.toString())) {
                    return;
                }
                // Saved before the launch so that a later removal event can be matched to this
                // group.
                twbjMessageInfo = messageInfo;
                launchBuild = DispatcherActivity
                        .buildLaunch(mContext, R.layout.fragment_group_chat)
                        .putSerializable("MessageInfo", messageInfo)
                        .putSerializable("VideoType", VideoType.image_text_call_police.toString());

            } else if ("953".equals(webSocketInfo.getRequestType())) { // 值班人拒绝
                // 953 and 955 end the session the same way: a toast, then onDestroy, with no
                // screen launched.
                ToastUtil.showShort(mContext, mContext.getString(R.string.str_refuse_answer));
                LogUtil.logInfoConsole("JSUIHelper_zhangsan", "onEventMainThread: 值班人拒绝");
                getInstance().onDestroy();
                return;
            } else if ("955".equals(webSocketInfo.getRequestType())) { // 值班人繁忙
                ToastUtil.showShort(mContext, mContext.getString(R.string.str_busy));
                LogUtil.logInfoConsole("JSUIHelper_zhangsan", "onEventMainThread: 值班人繁忙");
                getInstance().onDestroy();
                return;
            } else {
                // Any other request type is ignored. This return also means launchBuild is never
                // null when navigation is reached.
                return;
            }
            // Reached only from the 951 and group-chat branches, both of which assign launchBuild.
            launchBuild.navigation();
        }
    }

    /**
     * websocket消息回调接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatPacket packet) {
        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "onEventMainThread: ChatMsgEvent");
        dealMessage(packet);
    }

    /**
     * 移除群组事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEnvelope envelope) {
        twbjMessageInfo(envelope);
    }

    /**
     * 一键截警
     */
    public void openAKeyCapture(Context context) {
        // Same real-name gate as the other actions. Here the capture screen is opened through a
        // static OpenViewHelper method.
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "openAKeyCapture: ");

            JSUIHelper.getInstance().onDestroy();
        } else {
            OpenViewHelper.startAKeyCapture(context);
        }
    }

    /**
     * 开启一键求助
     */
    public void openAKeyHelper(Context context) {
        // 是否需要实名认证
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "openAKeyHelper: ");
            JSUIHelper.getInstance().onDestroy();
        } else {
            OpenViewHelper.getInstance().requestAKeyHelp(context);
        }
    }

    public void openAudioVideoCall(Context context, String userId, String userName, String chatIndex, CallType callType, MsgRecipientType recipientType) {
        // 是否需要实名认证
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "openAudioVideoCall: ");
            JSUIHelper.getInstance().onDestroy();
        } else {
            // Recipient id, name, chat index and call type go to MessageSender unchanged; this
            // method adds only the gate.
            MessageSender.getInstance().sendCall(context, userId, userName, chatIndex, callType, recipientType);
        }
    }

    /**
     * 自助登记
     */
    public void openSelfhelpRegistration(Context context) {
        // 是否需要实名认证
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "openSelfhelpRegistration: ");
            JSUIHelper.getInstance().onDestroy();
        } else {
            OpenViewHelper.openSelfHelpRegistration(context);
        }
    }


    /**
     * 获取服务地址配置
     */
    public void requesConfig() {
        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "requesConfig: ");
        // A null config counts as a login failure with a fixed message. A non-null one is passed
        // to OpenViewHelper.applyConfigInfo before the user lookup starts.
        HomeApi.requesIpConfig().subscribe(new Action1<ConfigInfo>() {
            @Override
            public void call(ConfigInfo configInfo) {
                if (configInfo != null) {
                    OpenViewHelper.applyConfigInfo(configInfo);
                    LogUtil.logInfoConsole("JSUIHelper_zhangsan", "call: requesIpConfig = " + configInfo);
                    LogUtil.logInfoConsole("JSUIHelper_zhangsan", "call: requesIpConfig userId = " + userId
                            + ", userName = " + userName + ", realName = " + realName
                            + ", idCard = " + idCard + ", mobilePhone = " + mobilePhone);
                    // Uses the identity stored by init, not anything from the config response.
                    requestGetUserByUserId(userId, userName, realName, idCard, mobilePhone);
                } else {
                    if (jsuiCallback != null) {
                        jsuiCallback.onLoginState(LoginState.LOGIN_FAILURE, "登录失败");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (jsuiCallback != null) {
                    jsuiCallback.onLoginState(LoginState.LOGIN_FAILURE, throwable.getMessage());
                }
            }
        });
    }

    /**
     * 请求图文报警接口
     */
    public void requestImageTextCallPolice(Context context) {
        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "requestImageTextCallPolice: ");
        // 是否需要实名认证
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "requestImageTextCallPolice: ");
            JSUIHelper.getInstance().onDestroy();
        } else {
            OpenViewHelper.getInstance().requestImageTextCallPolice(context);
        }
    }

    /**
     * 请求图文报警交警接口
     */
    public void requestImageTextCallPoliceTraffic(Context context) {
        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "requestImageTextCallPoliceTraffic: ");
        // 是否需要实名认证
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "requestImageTextCallPoliceTraffic: ");
            JSUIHelper.getInstance().onDestroy();
        } else {
            OpenViewHelper.getInstance().requestImageTextCallPoliceTraffic(context);
        }
    }

    public void sendTextMessage(Context context, String message) {
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "sendTextMessage: ");
            JSUIHelper.getInstance().onDestroy();
        } else {
            // This overload passes only the text; the caller does not choose a recipient.
            MessageSender.getInstance().sendText(context, message);
        }
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage(Context context, String userId, String userName, String msgId, String message, MsgRecipientType recipientType) {
        if (TextUtils.isEmpty(idCard)) {
            realNameAuthentication();
            LogUtil.logInfoConsole("JSUIHelper_zhangsan", "sendTextMessage: ");
            JSUIHelper.getInstance().onDestroy();
        } else {
            // The overload with a recipient forwards msgId and recipientType as given, behind the
            // same gate.
            MessageSender.getInstance().sendMessage(context, userId, userName, msgId, message, recipientType);
        }
    }

    /**
     * 通过百度返回的经纬度设置WGS84经纬度坐标
     */
    public void setBaiDuLocation(double lon, double lat, String address, String city) {
        // Latitude is passed first. Index 1 of the result is stored as latitude and index 0 as
        // longitude, both as doubles and as the strings lan and lon.
        double[] wgs = CoordinateConverter.gcjToWgs(lat, lon);
        AppConfig.latitude = wgs[1];
        AppConfig.longitude = wgs[0];
        AppConfig.lan = wgs[1] + "";
        AppConfig.lon = wgs[0] + "";
        AppConfig.addr = address;
        AppConfig.city = city;
        LogUtil.logInfoConsole("JSUIHelper_zhangsan", "setBaiDuLocation: wgs[0] = " + wgs[0] + ", wgs[1] = " + wgs[1] + ", latitude = " + AppConfig.latitude + ", longitude");
        // The query sends wgs[0] and wgs[1] joined by a comma; for example {a, b} gives "a,b".
        LoginApi.requestQueryLocation(wgs[0] + "," + wgs[1]).subscribe(new Action1<List<LocationInfo>>() {
            @Override
            public void call(List<LocationInfo> locationInfos) {
                // Only the first result is used, for adCode and a single location report. An empty
                // list changes neither and sends nothing.
                for (LocationInfo info : locationInfos) {
                    AppConfig.adCode = info.getXzqhdm();
                    LogUtil.logInfoConsole("JSUIHelper_zhangsan", "call: AppConfig.adCode = " + AppConfig.adCode);
                    LocationReporter.getInstance().sendLocation(wgs[1], wgs[0], info.getXzqhdm(), address);
                    break;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are only logged, and the AppConfig coordinates set above stay in place;
                // a null message is logged as "null".
                LogUtil.logInfo("location msg", throwable.getMessage() + "");
            }
        });
    }

    /**
     * 设置收到其他聊天内容的监听
     */
    public void setNotificationCallBack(INotificationCallBack callBack) {
        // Replaces any earlier listener. Passing null stops forwarding, because dealMessage checks
        // for it.
        mNotificationMessage = callBack;
    }
}
