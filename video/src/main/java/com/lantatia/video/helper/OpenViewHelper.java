/*
 * Gathers app-wide helper actions: opening screens, posting a status-bar notification, and saving
 * or restoring AesCrypto-encrypted JSON files that feed the static fields of AppConfig and Config,
 * from which the server URLs are rebuilt. The instance half runs four similar flows. Each request
 * method stores the caller's context, draws a fresh id from one shared counter and queries HomeApi
 * with the user id. The result is posted to a main-looper handler, and onQfqzBlacklist routes it
 * by id to a confirmation dialog. When the result is "success" and the user confirms, the dialog
 * sends a group text message through ChatMsgHelper. applyConfigInfo persists its input through
 * saveIpConfig, so a later loadIpConfig can restore the same values.
 */
package com.lantatia.video.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.lantatia.video.R;
import com.lantatia.video.comm.CommomDialog;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.model.BlacklistInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.ui.main.PhotoActivity;
import com.lantatia.video.utils.AesCrypto;
import com.lantatia.video.utils.FileUtil;

import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.ConfigInfo;
import ralritix.janusclientapi.model.VideoType;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 打开Fragment帮助类
 *
 */
public class OpenViewHelper {

    /**
     * One counter serves all four flows, so every id handed out is unique across flows as well as
     * within one. The first request gets "0", the next "1", and so on. That uniqueness is what
     * lets onQfqzBlacklist tell which flow a response belongs to.
     */
    private static AtomicInteger requestSeq = new AtomicInteger(0);
    /**
     * Each of these four fields holds the id of the most recent request of one flow. A newer
     * request in the same flow overwrites it, so a late response to the older request no longer
     * matches and is dropped.
     */
    private static String imageTextRequestId = "";
    private static String aKeyRequestId = "";
    private static String imageTextTrafficRequestId = "";
    private static String audioVideoTrafficRequestId = "";

    /**
     * Lazily created shared instance that owns the handler and the context field used by the
     * blacklist flows.
     */
    private static OpenViewHelper instance = null;

    /**
     * Context passed to the most recent request method. Every dialog and message sent later for
     * any flow uses whichever context was stored last, not necessarily the one from the request
     * being answered.
     */
    private Context context;

    /**
     * Double-checked creation: the unsynchronised check skips locking once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * one.
     */
    public static OpenViewHelper getInstance() {
        if (instance == null) {
            synchronized (OpenViewHelper.class) {
                if (instance == null) {
                    instance = new OpenViewHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 界面切换
     *
     * @param from
     * @param layoutId
     */
    public static void openDispatcher(Activity from, int layoutId) {
        // Delegates to DispatcherActivity's builder, which is keyed by a layout resource id, and
        // navigates at once with no extras.
        DispatcherActivity.buildLaunch(from, layoutId).navigation();
    }

    /**
     * 图片预览
     *
     * @param from
     * @param picPath
     */
    public static void showPhotoPreview(Activity from, String picPath,
                                        boolean isLocal) {
        // Empty or null paths end here with a toast, so no activity is started.
        if (TextUtils.isEmpty(picPath)) {
            ToastUtil.showShort(from, "图片地址异常,无法预览图片");
            return;
        }
        Intent intent = new Intent(from, PhotoActivity.class);
        // Keys under which PhotoActivity is handed the path and the flag saying whether the path
        // is local.
        intent.putExtra("ImgPath", picPath);
        intent.putExtra("isLocal", isLocal);
        from.startActivity(intent);
        // Must follow startActivity, because the override applies to the transition that was just
        // started.
        from.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 显示通知
     *
     * @param context
     * @param channelId
     * @param title
     * @param content
     */
    public static void showNotification(Context context, String channelId, String title, String content) {
        Notification mNotification = null;
        NotificationManager notificationManager = null;

        // From Android O onward a notification is only shown if its channel exists, so the channel
        // is created first on those versions. Creating a channel that already exists with the same
        // id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "simple", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            // On O and later the importance comes from the channel (IMPORTANCE_DEFAULT);
            // setPriority only affects older devices. The older-version branch below simply omits
            // it.
            mNotification = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.message_notification_bg)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.message_notification_bg))
                    .build();
        } else {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotification = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.message_notification_bg)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.message_notification_bg))
                    .build();
        }
        // AUTO_CANCEL removes the notification when it is tapped, and INSISTENT repeats its sound
        // until it is cancelled or the user opens the notification shade. Both flags are set after
        // build, so they replace any flags the builder produced.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        // The fixed id 1 means each call replaces the previously shown notification instead of
        // stacking a new one.
        notificationManager.notify(1, mNotification);
    }

    /**
     * 设置全局静态变量
     *
     * @param configInfo
     */
    public static void applyConfigInfo(ConfigInfo configInfo) {
        // Each empty value in configInfo leaves the current global unchanged. A partial config
        // therefore merges with what is already set, and the URLs below can combine a new host
        // with an old port.
        if (!TextUtils.isEmpty(configInfo.getHttphost())) {
            AppConfig.BASE_IP = configInfo.getHttphost();
        }
        if (!TextUtils.isEmpty(configInfo.getHttppost())) {
            AppConfig.BASE_HTTP_PORT = configInfo.getHttppost();
        }
        if (!TextUtils.isEmpty(configInfo.getWebsockethost())) {
            AppConfig.CHAT_BASE_IP = configInfo.getWebsockethost();
        }
        if (!TextUtils.isEmpty(configInfo.getWebsocketpost())) {
            AppConfig.BASE_CHAT_PORT = configInfo.getWebsocketpost();
        }

        if (!TextUtils.isEmpty(configInfo.getJanushost())) {
            Config.JANUS_IP = configInfo.getJanushost();
        }
        if (!TextUtils.isEmpty(configInfo.getJanuspost())) {
            Config.JANUS_PORT = configInfo.getJanuspost();
        }
        if (!TextUtils.isEmpty(configInfo.getFreespace())) {
            // The value is in megabytes and is converted to bytes; for example "500" becomes 500 ×
            // 1024 × 1024 = 524288000. A non-numeric value throws NumberFormatException out of
            // this method, leaving earlier fields updated and the URLs below not rebuilt.
            AppConfig.STORAGE_SPACE = Long.parseLong(configInfo.getFreespace()) * 1024L * 1024L;
        }
        if (!TextUtils.isEmpty(configInfo.getFramerate())) {
            Config.videoFps = Integer.parseInt(configInfo.getFramerate());
        }
        if (!TextUtils.isEmpty(configInfo.getBelongOrg())) {
            AppConfig.belongOrg = configInfo.getBelongOrg();
        }
        if (!TextUtils.isEmpty(configInfo.getVideohost())) {
            AppConfig.VIDEO_PLAYER_HOST = configInfo.getVideohost();
        }
        if (!TextUtils.isEmpty(configInfo.getVideoport())) {
            AppConfig.VIDEO_PLAYER_POST = configInfo.getVideoport();
        }

        AppConfig.BASE_URL = "http://" + AppConfig.BASE_IP + ":" + AppConfig.BASE_HTTP_PORT + "/";

        AppConfig.BASE_VIDEO_URL = "http://" + AppConfig.VIDEO_PLAYER_HOST + ":" + AppConfig.VIDEO_PLAYER_POST + "/";

        AppConfig.WEBSOCKET_URL = "ws://" + AppConfig.CHAT_BASE_IP + ":" + AppConfig.BASE_CHAT_PORT + "/websocket/";

        Config.JANUS_URI = "ws://" + Config.JANUS_IP + ":" + Config.JANUS_PORT;

        // Writes the incoming configInfo, not the merged globals, so the file keeps empty fields
        // empty. loadIpConfig then applies the same skip-if-empty rules when it reads the file
        // back.
        saveIpConfig(configInfo);
    }

    /**
     * 保存登录信息
     *
     * @param isLogin
     * @param userName
     * @param userPwd
     */
    public static void saveLoginInfo(boolean isLogin, String userName, String userPwd) {
        // Serialises the three values to JSON, encrypts the text with AES_KEY and overwrites the
        // login file. Any failure is only printed, so callers cannot tell whether the write
        // happened.
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userName", userName);
            jsonObj.put("userPassword", userPwd);
            jsonObj.put("isLogin", isLogin);
            String config = jsonObj.toString();
            String content = AesCrypto.encrypt(AppConfig.AES_KEY, config);
            FileUtil.writeFile(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, content);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存相关配置信息
     *
     * @param isSaveLocal
     * @param isDistinct
     * @param isAudio
     * @param isShake
     * @param resolutionRatioType
     * @param codeRateSize
     * @param videoMode
     */
    public static void saveConfig(boolean isSaveLocal, boolean isDistinct,
                                  boolean isAudio, boolean isShake,
                                  String resolutionRatioType, String codeRateSize, String videoMode) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("isSaveLocal", isSaveLocal);
            jsonObj.put("isDistinct", isDistinct);
            jsonObj.put("isAudio", isAudio);
            jsonObj.put("isShake", isShake);
            jsonObj.put("resolutionRatioType", resolutionRatioType);
            jsonObj.put("codeRateSize", codeRateSize);
            // videoMode is stored under the key "streamType", which is the key loadConfig reads
            // back into Config.streamType.
            jsonObj.put("streamType", videoMode);
            String config = jsonObj.toString();
            // Uses CONFIG_KEY, a different key from the login and IP files, so each file can only
            // be decrypted with its own key.
            String content = AesCrypto.encrypt(AppConfig.CONFIG_KEY, config);
            FileUtil.writeFile(AppConfig.CONFIG_SAVE_PATH + AppConfig.CONFIG_FILE_NAME, content);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载相关配置信息
     */
    public static void loadConfig() {
        try {
            StringBuffer stringBuffer = FileUtil.readFile(AppConfig.CONFIG_SAVE_PATH + AppConfig.CONFIG_FILE_NAME, "utf-8");
            // A missing file returns early and leaves every Config setting at its current value.
            if (stringBuffer == null) {
                return;
            }
            String content = stringBuffer.toString();
            // If decryption yields an empty string, nothing is applied. If it yields text that is
            // not JSON, the constructor throws and the catch below logs it.
            String jsonStr = AesCrypto.decrypt(AppConfig.CONFIG_KEY, content);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Absent keys fall back to defaults: the four flags to false, resolution and code
                // rate to "2", and stream type to "1".
                Config.isSaveLocal = jsonObj.optBoolean("isSaveLocal", false);
                Config.isDistinct = jsonObj.optBoolean("isDistinct", false);
                Config.isAudio = jsonObj.optBoolean("isAudio", false);
                Config.isShake = jsonObj.optBoolean("isShake", false);
                Config.resolutionRatioType = jsonObj.optString("resolutionRatioType", "2");
                Config.codeRateSize = jsonObj.optString("codeRateSize", "2");
                Config.streamType = jsonObj.optString("streamType", "1");

                // Maps the resolution code to a frame size: "1" gives 320×240, "2" gives 640×480
                // and "3" gives 1280×960. Any other code, such as "4", leaves videoWidth and
                // videoHeight as they were.
                if ("1".equals(Config.resolutionRatioType)) {
                    Config.videoHeight = 240;
                    Config.videoWidth = 320;
                } else if ("2".equals(Config.resolutionRatioType)) {
                    Config.videoHeight = 480;
                    Config.videoWidth = 640;
                } else if ("3".equals(Config.resolutionRatioType)) {
                    Config.videoHeight = 960;
                    Config.videoWidth = 1280;
                }
            }
        } catch (Exception e) {
            // Every failure in this method ends here, including decryption or JSON errors, and is
            // only logged; Config keeps whatever had been assigned before the failure.
            LogUtil.logError("SettingConfig", "未获取到config数据");
        }
    }

    /**
     * 保存ip信息
     *
     * @param configInfo
     */
    public static void saveIpConfig(ConfigInfo configInfo) {
        // Gson serialises the whole ConfigInfo, so every field of that model lands in the file,
        // and fromJson in loadIpConfig restores it.
        Gson gson = new Gson();
        String config = gson.toJson(configInfo);
        String content = AesCrypto.encrypt(AppConfig.IP_KEY, config);
        // Encrypted with IP_KEY, which loadIpConfig must use to decrypt. This call is not wrapped
        // in a try, so a write or encryption failure propagates to the caller, including to
        // applyConfigInfo.
        FileUtil.writeFile(AppConfig.IP_SAVE_PATH + AppConfig.JINGWU_FILE_NAME, content);
    }

    /**
     * 加载ip信息
     */
    public static boolean loadIpConfig() {
        try {
            StringBuffer stringBuffer = FileUtil.readFile(AppConfig.IP_SAVE_PATH + AppConfig.JINGWU_FILE_NAME, "utf-8");
            // false here means no file exists yet, for example on a first run before
            // applyConfigInfo has ever saved one.
            if (stringBuffer == null) {
                return false;
            }
            String content = stringBuffer.toString();
            String jsonStr = AesCrypto.decrypt(AppConfig.IP_KEY, content);
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                // The fields below repeat applyConfigInfo's merge rules, skipping empty values and
                // converting freespace from MB to bytes, so a restored config produces the same
                // globals as the one that was saved.
                ConfigInfo configInfo = gson.fromJson(jsonStr, ConfigInfo.class);
                if (!TextUtils.isEmpty(configInfo.getHttphost())) {
                    AppConfig.BASE_IP = configInfo.getHttphost();
                }
                if (!TextUtils.isEmpty(configInfo.getHttppost())) {
                    AppConfig.BASE_HTTP_PORT = configInfo.getHttppost();
                }
                if (!TextUtils.isEmpty(configInfo.getWebsockethost())) {
                    AppConfig.CHAT_BASE_IP = configInfo.getWebsockethost();
                }
                if (!TextUtils.isEmpty(configInfo.getWebsocketpost())) {
                    AppConfig.BASE_CHAT_PORT = configInfo.getWebsocketpost();
                }
                if (!TextUtils.isEmpty(configInfo.getJanushost())) {
                    Config.JANUS_IP = configInfo.getJanushost();
                }
                if (!TextUtils.isEmpty(configInfo.getJanuspost())) {
                    Config.JANUS_PORT = configInfo.getJanuspost();
                }
                if (!TextUtils.isEmpty(configInfo.getFreespace())) {
                    // 保存的是MB，与applyConfigInfo一致换算为字节
                    AppConfig.STORAGE_SPACE = Long.parseLong(configInfo.getFreespace()) * 1024L * 1024L;
                }
                if (!TextUtils.isEmpty(configInfo.getFramerate())) {
                    Config.videoFps = Integer.parseInt(configInfo.getFramerate());
                }
                if (!TextUtils.isEmpty(configInfo.getBelongOrg())) {
                    AppConfig.belongOrg = configInfo.getBelongOrg();
                }
                if (!TextUtils.isEmpty(configInfo.getVideohost())) {
                    AppConfig.VIDEO_PLAYER_HOST = configInfo.getVideohost();
                }
                if (!TextUtils.isEmpty(configInfo.getVideoport())) {
                    AppConfig.VIDEO_PLAYER_POST = configInfo.getVideoport();
                }
                if (!TextUtils.isEmpty(configInfo.getVideoport())) {
                    AppConfig.VIDEO_PLAYER_POST = configInfo.getVideoport();
                }

                // URLs are rebuilt from the merged globals after all assignments, exactly as in
                // applyConfigInfo.
                AppConfig.BASE_URL = "http://" + AppConfig.BASE_IP + ":" + AppConfig.BASE_HTTP_PORT + "/";

                AppConfig.BASE_VIDEO_URL = "http://" + AppConfig.VIDEO_PLAYER_HOST + ":" + AppConfig.VIDEO_PLAYER_POST + "/";

                AppConfig.WEBSOCKET_URL = "ws://" + AppConfig.CHAT_BASE_IP + ":" + AppConfig.BASE_CHAT_PORT + "/websocket/";

                Config.JANUS_URI = "ws://" + Config.JANUS_IP + ":" + Config.JANUS_PORT;

            }
            // true once the file has been read, even if the decrypted text was empty and no global
            // changed.
            return true;
        } catch (Exception e) {
            // Any failure ends here: decryption, JSON parsing or a non-numeric freespace or
            // framerate. Globals assigned before the failure keep their new values, but the URLs
            // have not been rebuilt.
            LogUtil.logError("SettingIpFragment", "未获取到IP数据");
            return false;
        }
    }

    /**
     * Bound to the main looper so blacklist results, whatever thread the subscription delivers
     * them on, are handled on the UI thread, where the dialogs are created and shown.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What code 11 is the only one posted, by requestQfqzBlacklist; its obj is the
            // BlacklistInfo, possibly null.
            if (msg.what == 11) {
                LogUtil.logInfoConsole("OpenViewHelper_dev", "handleMessage: MSG_ON_UPLOAD_IMG_SUCCEED");
                onQfqzBlacklist((BlacklistInfo) msg.obj);
            }
        }
    };

    //---------------------------- 图文报警逻辑 ----------------------------

    /**
     * 图文报警Dialog
     */
    private void imageTextHelper(Context context, String mBlacklist) {
        CommomDialog commomDialog;
        // Both branches build the same listener; only the dialog message could differ, and here
        // both are empty. With "failed" the inner "success" check is false, so confirming just
        // dismisses the dialog.
        if ("failed".equals(mBlacklist)) {
            commomDialog = new CommomDialog(context, false, "", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // A message is sent only when the lookup answered exactly "success" and the
                    // user pressed confirm. Any other answer, including null, only closes the
                    // dialog.
                    if ("success".equals(mBlacklist) && confirm) {
                        sendAKeyCallMessage();
                    }
                    dialog.dismiss();
                }
            });
        } else {
            commomDialog = new CommomDialog(context, false, "", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if ("success".equals(mBlacklist) && confirm) {
                        sendAKeyCallMessage();
                    }
                    dialog.dismiss();
                }
            });
        }
        // Title and both button labels are set after construction and before show, so they are in
        // place when the dialog first appears.
        commomDialog.setTitle("");
        commomDialog.setNegativeButton("");
        commomDialog.setPositiveButton("");
        commomDialog.show();
    }

    //---------------------------- 一键122报警逻辑 ----------------------------

    /**
     * 一键122报警Dialog
     */
    private void aKeyHelper(Context context, String mBlacklist) {
        CommomDialog commomDialog;
        // With no signed-in user the flow ends with a toast and JSUIHelper teardown, without a
        // dialog. This is the path requestAKeyHelper takes when passing a null result.
        if (AppConfig.userInfo == null) {
            ToastUtil.showShort(context, "");
            LogUtil.logInfoConsole("OpenViewHelper_dev", "onQfqzBlacklist: ");
            JSUIHelper.getInstance().onDestroy();
            return;
        }
        if ("failed".equals(mBlacklist)) {
            commomDialog = new CommomDialog(context, false, "", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Sends through the context stored in the field at response time rather than
                    // the context parameter. Cancelling, or any answer other than "success", tears
                    // down JSUIHelper instead.
                    if ("success".equals(mBlacklist) && confirm) {
                        sendAKeyPoliceMessage(OpenViewHelper.this.context);
                    } else {
                        LogUtil.logInfoConsole("OpenViewHelper_dev", "onClick: ");
                        JSUIHelper.getInstance().onDestroy();
                    }
                    dialog.dismiss();
                }
            });
        } else {
            commomDialog = new CommomDialog(context, false, "", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if ("success".equals(mBlacklist) && confirm) {
                        sendAKeyPoliceMessage(OpenViewHelper.this.context);
                    } else {
                        LogUtil.logInfoConsole("OpenViewHelper_dev", "onClick: ");
                        JSUIHelper.getInstance().onDestroy();
                    }
                    dialog.dismiss();
                }
            });
        }
        commomDialog.setTitle("");
        commomDialog.setNegativeButton("");
        commomDialog.setPositiveButton("");
        commomDialog.show();
    }

    //---------------------------- 交通图文报警逻辑 ----------------------------

    /**
     * 交通图文报警Dialog
     */
    private void audioHelper(Context context, String mBlacklist) {
        CommomDialog commomDialog;
        // For "failed" the dialog carries the blacklist notice; the listener can then only
        // dismiss, because the "success" check cannot pass.
        if ("failed".equals(mBlacklist)) {
            commomDialog = new CommomDialog(context, false, "由于您多次虚假报警，已被加入黑名单中，禁止使用网络122报警系统", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if ("success".equals(mBlacklist) && confirm) {
                        sendAKeyVideoCallMessage();
                    }
                    dialog.dismiss();
                }
            });
        } else {
            commomDialog = new CommomDialog(context, false, "", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if ("success".equals(mBlacklist) && confirm) {
                        sendAKeyVideoCallMessage();
                    }
                    dialog.dismiss();
                }
            });
        }
        commomDialog.setTitle("");
        commomDialog.setNegativeButton("");
        commomDialog.setPositiveButton("");
        commomDialog.show();
    }

    //---------------------------- 一键122报警功能 ----------------------------

    private void sendAKeyCallMessage() {
        // Shared guard used by every send method. An empty city ends the flow silently with
        // JSUIHelper teardown, and a city other than the one accepted here shows a toast and ends
        // it the same way. A message is built only when the city matches exactly.
        if (TextUtils.isEmpty(AppConfig.city)) {
            LogUtil.logInfoConsole("OpenViewHelper_dev", "startAKeyHelper: 1");
            JSUIHelper.getInstance().onDestroy();
            return;
        } else {
            if (!"锦州市".equals(AppConfig.city)) {
                ToastUtil.showShort(context, "您不在锦州境内，请选择其他报警方式.");
                LogUtil.logInfoConsole("OpenViewHelper_dev", "startAKeyHelper: 2");
                JSUIHelper.getInstance().onDestroy();
                return;
            }
        }
        MemberInfo memberInfo = new MemberInfo();
        // Each member field comes from the signed-in user, or is "2" when userInfo is null.
        memberInfo.setUserId(AppConfig.userInfo == null ? "2" : AppConfig.userInfo.getUserId());
        memberInfo.setAvatar(AppConfig.userInfo == null ? "2" : AppConfig.userInfo.getAvatar());
        memberInfo.setUserName(AppConfig.userInfo == null ? "2" : AppConfig.userInfo.getUserName());
        memberInfo.setRealName(AppConfig.userInfo == null ? "2" : AppConfig.userInfo.getRealName());
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setAddress(AppConfig.addr);
        // The member, the current address and AppConfig.adCode go into a group text message. The
        // last argument is "" here, while sendAKeyVideoCallMessage passes "1"; that is the only
        // difference between the two methods.
        ChatMsgHelper.sendTextMessage(context, false, messageInfo, memberInfo, "970", "", "", ChatType.group.toString(), "", AppConfig.adCode, "");
    }

    /**
     * Same guard and message as sendAKeyCallMessage, except that the final argument to
     * sendTextMessage is "1".
     */
    private void sendAKeyVideoCallMessage() {
        if (TextUtils.isEmpty(AppConfig.city)) {
            LogUtil.logInfoConsole("OpenViewHelper_dev", "startAKeyHelper: 1");
            JSUIHelper.getInstance().onDestroy();
            return;
        } else {
            if (!"锦州市".equals(AppConfig.city)) {
                ToastUtil.showShort(context, "您不在锦州境内，请选择其他报警方式.");
                LogUtil.logInfoConsole("OpenViewHelper_dev", "startAKeyHelper: 2");
                JSUIHelper.getInstance().onDestroy();
                return;
            }
        }
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUserId(AppConfig.userInfo == null ? "2" : AppConfig.userInfo.getUserId());
        memberInfo.setAvatar(AppConfig.userInfo == null ? "2" : AppConfig.userInfo.getAvatar());
        memberInfo.setUserName(AppConfig.userInfo == null ? "2" : AppConfig.userInfo.getUserName());
        memberInfo.setRealName(AppConfig.userInfo == null ? "2" : AppConfig.userInfo.getRealName());
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setAddress(AppConfig.addr);
        ChatMsgHelper.sendTextMessage(context, false, messageInfo, memberInfo, "970", "", "", ChatType.group.toString(), "", AppConfig.adCode, "1");
    }

    /**
     * @param context 一键抓拍
     */
    public static void startAKeyCapture(Context context) {
        // The capture screen needs the user's id, name and chat index, so without a signed-in user
        // it stops with a toast and JSUIHelper teardown.
        if (AppConfig.userInfo == null) {
            ToastUtil.showShort(context, "");
            LogUtil.logInfoConsole("OpenViewHelper_dev", "aKeyCapture: ");
            JSUIHelper.getInstance().onDestroy();
            return;
        }
        // Opens the call layout in capture mode. The chat index is turned into a string by
        // concatenation, so a number such as 3 is passed as "3".
        DispatcherActivity.buildLaunch(context, R.layout.fragment_audio_video_call).
                putString("VideoType", VideoType.capture.toString()).
                putString("UserId", AppConfig.userInfo.getUserId()).
                putString("UserName", AppConfig.userInfo.getUserName()).
                putString("ChatIndex", AppConfig.userInfo.getChatIndex() + "").
                navigation();
    }

    /**
     * @param context 自助登记
     */
    public static void openSelfHelpRegistration(Context context) {
        // Registration is refused without a signed-in user; the toast is the only feedback and no
        // screen opens.
        if (AppConfig.userInfo == null) {
            ToastUtil.showShort(context, "自助登记失败，请登录后再试！");
            return;
        }
        DispatcherActivity.buildLaunch(context, R.layout.fragment_selfhelp_registration).navigation();
    }

    /**
     * Static sender used by the aKeyHelper dialog. It runs the same city guard as the others but
     * fills the member with the fixed value "1" instead of user data, and passes "950" where the
     * call senders pass "970".
     */
    private static void sendAKeyPoliceMessage(Context context) {
        if (TextUtils.isEmpty(AppConfig.city)) {
            LogUtil.logInfoConsole("OpenViewHelper_dev", "startAKeyHelper: 1");
            JSUIHelper.getInstance().onDestroy();
            return;
        } else {
            if (!"锦州市".equals(AppConfig.city)) {
                ToastUtil.showShort(context, "您不在锦州境内，请选择其他报警方式.");
                LogUtil.logInfoConsole("OpenViewHelper_dev", "startAKeyHelper: 2");
                JSUIHelper.getInstance().onDestroy();
                return;
            }
        }
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUserId("1");
        memberInfo.setAvatar("1");
        memberInfo.setUserName("1");
        memberInfo.setRealName("1");
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setAddress(AppConfig.addr);
        // Differs from sendAKeyTrafficMessage only in the last argument, "" here versus "1" there.
        ChatMsgHelper.sendTextMessage(context, false, messageInfo, memberInfo, "950", "", "", ChatType.group.toString(), "", AppConfig.adCode, "");
    }

    /**
     * Static sender used by the finishActivity dialog, identical to sendAKeyPoliceMessage apart
     * from its log text and the final "1" argument.
     */
    private static void sendAKeyTrafficMessage(Context context) {
        if (TextUtils.isEmpty(AppConfig.city)) {
            LogUtil.logInfoConsole("OpenViewHelper_dev", "startAKeyTrafficHelper: 1");
            JSUIHelper.getInstance().onDestroy();
            return;
        } else {
            if (!"锦州市".equals(AppConfig.city)) {
                ToastUtil.showShort(context, "您不在锦州境内，请选择其他报警方式.");
                LogUtil.logInfoConsole("OpenViewHelper_dev", "startAKeyTrafficHelper: 2");
                JSUIHelper.getInstance().onDestroy();
                return;
            }
        }
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUserId("1");
        memberInfo.setAvatar("1");
        memberInfo.setUserName("1");
        memberInfo.setRealName("1");
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setAddress(AppConfig.addr);
        ChatMsgHelper.sendTextMessage(context, false, messageInfo, memberInfo, "950", "", "", ChatType.group.toString(), "", AppConfig.adCode, "1");
    }

    /**
     * 请求一键122报警
     */
    public void requestAKeyHelp(Context context) {
        LogUtil.logInfoConsole("OpenViewHelper_dev", "aKeyHelper: AppConfig.userInfo = " + AppConfig.userInfo);
        // The context is stored before the user check so the dialog and sender use it when the
        // response arrives.
        this.context = context;
        // With no user signed in there is nothing to look up: aKeyHelper tells so.
        if (AppConfig.userInfo == null) {
            aKeyHelper(context, null);
            return;
        }
        // Records this flow's id before the query is issued, so a response that arrives quickly
        // already finds a match in onQfqzBlacklist.
        aKeyRequestId = String.valueOf(requestSeq.getAndIncrement());
        requestQfqzBlacklist(aKeyRequestId, AppConfig.userInfo.getUserId());
    }

    /**
     * Runs on the main thread through the handler. It matches the response's id against the four
     * stored ids and opens that flow's dialog with the inBlacklist value. A null result, a null
     * id, or an id no flow currently holds, such as one replaced by a newer request, is ignored.
     */
    public void onQfqzBlacklist(BlacklistInfo mBlacklistInfo) {
        String mBlacklist = "";
        LogUtil.logInfoConsole("OpenViewHelper_dev", "onQfqzBlacklist: result = " + mBlacklistInfo);
        if (mBlacklistInfo == null) {
            return;
        }
        if (mBlacklistInfo.getRequestId() == null) {
            return;
        }
        if (mBlacklistInfo.getRequestId().equals(imageTextRequestId)) {
            mBlacklist = mBlacklistInfo.getInBlacklist();
            LogUtil.logWarning("OpenViewHelper_dev", "onQfqzBlacklist: mBlacklist = " + mBlacklist);
            imageTextHelper(context, mBlacklist);
        } else if (mBlacklistInfo.getRequestId().equals(aKeyRequestId)) {
            mBlacklist = mBlacklistInfo.getInBlacklist();
            LogUtil.logWarning("OpenViewHelper_dev", "onQfqzBlacklist: mBlacklist = " + mBlacklist);
            aKeyHelper(context, mBlacklist);
        } else if (mBlacklistInfo.getRequestId().equals(audioVideoTrafficRequestId)) {
            mBlacklist = mBlacklistInfo.getInBlacklist();
            LogUtil.logWarning("OpenViewHelper_dev", "onQfqzBlacklist: mBlacklist = " + mBlacklist);
            finishActivity(context, mBlacklist);
        } else if (mBlacklistInfo.getRequestId().equals(imageTextTrafficRequestId)) {
            mBlacklist = mBlacklistInfo.getInBlacklist();
            LogUtil.logWarning("OpenViewHelper_dev", "onQfqzBlacklist: mBlacklist = " + mBlacklist);
            audioHelper(context, mBlacklist);
        }
    }

    /**
     * 请求音视频报警
     */
    public void requestAudioVideoCallPoliceTraffic(Context context) {
        LogUtil.logInfoConsole("OpenViewHelper_dev", "audioVideoCallPoliceTraffic: AppConfig.userInfo = " + AppConfig.userInfo);
        // Same pattern as requestAKeyHelper: store the context, then hand a null result to
        // finishActivity when no one is signed in, or else start the lookup.
        this.context = context;
        // With no user signed in there is nothing to look up: finishActivity tells so.
        if (AppConfig.userInfo == null) {
            finishActivity(context, null);
            return;
        }
        audioVideoTrafficRequestId = String.valueOf(requestSeq.getAndIncrement());
        requestQfqzBlacklist(audioVideoTrafficRequestId, AppConfig.userInfo.getUserId());
    }

    /**
     * 请求图文报警
     */
    public void requestImageTextCallPolice(Context context) {
        // Unlike the two flows above, this one reads AppConfig.userInfo without checking it first,
        // so it relies on a user being signed in.
        this.context = context;
        imageTextRequestId = String.valueOf(requestSeq.getAndIncrement());
        LogUtil.logInfoConsole("OpenViewHelper_dev", "requestImageTextCallPolice: AppConfig.userInfo.getUserId = " + AppConfig.userInfo.getUserId());
        requestQfqzBlacklist(imageTextRequestId, AppConfig.userInfo.getUserId());
    }

    /**
     * 请求交通图文报警
     */
    public void requestImageTextCallPoliceTraffic(Context context) {
        this.context = context;
        // Allocates its own id, so a response meant for another flow cannot open this flow's
        // dialog.
        imageTextTrafficRequestId = String.valueOf(requestSeq.getAndIncrement());
        LogUtil.logInfoConsole("OpenViewHelper_dev", "requestImageTextCallPoliceTraffic: AppConfig.userInfo.getUserId = " + AppConfig.userInfo.getUserId());
        requestQfqzBlacklist(imageTextTrafficRequestId, AppConfig.userInfo.getUserId());
    }

    /**
     * 查询黑名单状态
     *
     * @param requestId
     * @param userId
     */
    private void requestQfqzBlacklist(String requestId, String userId) {
        LogUtil.logWarning("OpenViewHelper_dev", "requestQfqzBlacklist: requestId = " + requestId + ", userId = " + userId);
        // The query is asynchronous. Results are forwarded to the handler, while errors are only
        // logged, so a failed lookup shows no dialog and the flow simply stops.
        HomeApi.requestQfqzBlacklist(requestId, userId)
                .subscribe(new Action1<BlacklistInfo>() {
                    @Override
                    public void call(BlacklistInfo s) {
                        LogUtil.logInfoConsole("OpenViewHelper_dev", "requestQfqzBlacklist call: s = " + s);
                        // Wrapping the result in a Message moves handling onto the main looper;
                        // onQfqzBlacklist is not called directly from this callback.
                        Message msg = new Message();
                        msg.what = 11;
                        msg.obj = s;
                        handler.sendMessage(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logError("OpenViewHelper_dev", "requestQfqzBlacklist call: error = " + throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Dialog for the audio-video traffic flow: it follows the same pattern as aKeyHelper but
     * confirms into sendAKeyTrafficMessage.
     */
    private void finishActivity(Context context, final String mBlacklist) {
        CommomDialog commomDialog;
        // Reached with a null result when requestAudioVideoCallPoliceTraffic finds no signed-in
        // user: toast, JSUIHelper teardown, no dialog.
        if (AppConfig.userInfo == null) {
            ToastUtil.showShort(context, "");
            LogUtil.logInfoConsole("OpenViewHelper_dev", "onQfqzBlacklist: ");
            JSUIHelper.getInstance().onDestroy();
            return;
        }
        // For "failed" the dialog shows the blacklist notice and any button tears down JSUIHelper,
        // because the listener's "success" check cannot pass.
        if ("failed".equals(mBlacklist)) {
            commomDialog = new CommomDialog(context, false, "由于您多次虚假报警，已被加入黑名单中，禁止使用网络122报警系统", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Confirming on a "success" answer sends the traffic message using the stored
                    // context. Cancelling, or any other answer, tears down JSUIHelper instead.
                    if ("success".equals(mBlacklist) && confirm) {
                        sendAKeyTrafficMessage(OpenViewHelper.this.context);
                    } else {
                        LogUtil.logInfoConsole("OpenViewHelper_dev", "onClick: ");
                        JSUIHelper.getInstance().onDestroy();
                    }
                    dialog.dismiss();
                }
            });
        } else {
            commomDialog = new CommomDialog(context, false, "", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if ("success".equals(mBlacklist) && confirm) {
                        sendAKeyTrafficMessage(OpenViewHelper.this.context);
                    } else {
                        LogUtil.logInfoConsole("OpenViewHelper_dev", "onClick: ");
                        JSUIHelper.getInstance().onDestroy();
                    }
                    dialog.dismiss();
                }
            });
        }
        commomDialog.setTitle("");
        commomDialog.setNegativeButton("");
        commomDialog.setPositiveButton("");
        commomDialog.show();
    }
}
