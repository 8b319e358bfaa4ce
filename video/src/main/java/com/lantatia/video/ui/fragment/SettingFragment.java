/*
 * Edits the video call settings (audio and shake switches, one of three resolutions, one of three
 * bitrate options, one of two stream orientations) and also handles logout and cache clearing.
 * onChildCreateView copies the current values from Config into local string codes and marks the
 * matching option images. Each tap on an option image changes only the local code and redraws its
 * group. Config and the saved configuration are updated only in onDestroy, where the resolution
 * code is also turned into a pixel size. Logout ends the session and clears the global session
 * fields; cache clearing deletes two directories after a confirmation dialog.
 */
package com.lantatia.video.ui.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import com.lantatia.video.R;
import com.lantatia.video.comm.CommomDialog;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.ClearCacheEvent;
import com.lantatia.video.dto.LogoutEvent;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.presenter.SettingPresenter;
import com.lantatia.video.ui.dialog.UploadDialog;
import com.lantatia.video.ui.iview.ISettingFragment;
import com.lantatia.video.utils.AesCrypto;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.FileUtil;
import com.lantatia.video.utils.StatusBarUtil2;

import ralritix.janusclientapi.config.Config;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SettingFragment extends BaseMvpFragment<ISettingFragment, SettingPresenter>
    implements ISettingFragment {

    private static final String TAG = "SettingFragment";
    private CommomDialog commomDialog;
    private Switch switchAudio;
    private Switch switchShake;
    /**
     * These three codes start with defaults but are overwritten from Config in onChildCreateView;
     * they hold the user's unsaved choices until onDestroy writes them back.
     */
    private String resolutionRatioType = "2";//视频分辨率类型
    private String codeRateSize = "2";//视频码率
    private String streamType = "1";//视频流类型

    /**
     * Each group of images acts like a radio group: the image whose code matches the current field
     * shows select_bg, and the others show no_select_bg.
     */
    private ImageView iv_320x240;
    private ImageView iv_640x480;
    private ImageView iv_1280x960;
    private ImageView iv_64000_128000_256000;
    private ImageView iv_128000_256000_512000;
    private ImageView iv_256000_512000_1024000;
    private ImageView iv_shu_ping;
    private ImageView iv_kuan_ping;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onChildCreateView(View view) {
        showContentLayout(false);
        // initView must run before the lines below, because it assigns the switches and images
        // they use; in the other order those fields are still null.
        initView();

        // Working on local copies means a tap has no effect on Config until onDestroy, so settings
        // changed here reach Config only when the fragment is destroyed.
        codeRateSize = Config.codeRateSize;
        resolutionRatioType = Config.resolutionRatioType;
        streamType = Config.streamType;

        switchAudio.setChecked(Config.isAudio);
        switchShake.setChecked(Config.isShake);

        // If Config holds a code outside the listed values (for example "4" for resolution), no
        // image in that group is shown as selected.
        iv_320x240.setImageResource(
            "1".equals(resolutionRatioType) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);
        iv_640x480.setImageResource(
            "2".equals(resolutionRatioType) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);
        iv_1280x960.setImageResource(
            "3".equals(resolutionRatioType)
                ? R.mipmap.select_bg : R.mipmap.no_select_bg);

        //64000-128000-256000
        iv_64000_128000_256000.setImageResource(
            "1".equals(codeRateSize) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);

        //128000-256000-512000
        iv_128000_256000_512000.setImageResource(
            "2".equals(codeRateSize) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);

        //256000-512000-1024000
        iv_256000_512000_1024000.setImageResource(
            "3".equals(codeRateSize) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);

        //竖屏
        iv_shu_ping.setImageResource(
            "1".equals(streamType) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);

        //横屏
        iv_kuan_ping.setImageResource(
            "2".equals(streamType) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);
    }

    private void initView() {
        switchAudio = (Switch) findViewById(R.id.switch_audio);
        switchShake = (Switch) findViewById(R.id.switch_shake);
        iv_320x240 = (ImageView) findViewById(R.id.iv_320x240);
        iv_640x480 = (ImageView) findViewById(R.id.iv_640x480);
        iv_1280x960 = (ImageView) findViewById(R.id.iv_1280x960);
        iv_64000_128000_256000 = (ImageView) findViewById(R.id.iv_64000_128000_256000);
        iv_128000_256000_512000 = (ImageView) findViewById(R.id.iv_128000_256000_512000);
        iv_256000_512000_1024000 = (ImageView) findViewById(R.id.iv_256000_512000_1024000);
        iv_shu_ping = (ImageView) findViewById(R.id.iv_shu_ping);
        iv_kuan_ping = (ImageView) findViewById(R.id.iv_kuan_ping);

        // Every option image sends its taps to this fragment's onClick, which picks the group by
        // view ID and passes the ID to that group's setter.
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.tv_clear_cache).setOnClickListener(this);
        findViewById(R.id.iv_320x240).setOnClickListener(this);
        findViewById(R.id.iv_640x480).setOnClickListener(this);
        findViewById(R.id.iv_1280x960).setOnClickListener(this);

        findViewById(R.id.iv_64000_128000_256000).setOnClickListener(this);
        findViewById(R.id.iv_128000_256000_512000).setOnClickListener(this);
        findViewById(R.id.iv_256000_512000_1024000).setOnClickListener(this);

        findViewById(R.id.iv_shu_ping).setOnClickListener(this);
        findViewById(R.id.iv_kuan_ping).setOnClickListener(this);
    }


    @Override
    public void swipeRefresh() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setTitleBar(View rootView) {
        tvTitle.setText("设置");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_logout) {
            mPresenter.requestLogout(AppConfig.sessionId);
            //登出，将本地登录保存的信息修改掉
            setUserConfig();

            LogUtil.logInfoConsole(TAG + "_dev", "onClick: R.id.tv_logout");
            //断开websocket
            WebSocketManager.getInstance().unbindWebSocketService();
            OpenViewHelper.openDispatcher(getActivity(), R.layout.fragment_login);

            // LogoutEvent goes to any EventBus subscribers; the session ID, user info and both
            // videoType fields are then cleared, so code that runs later sees no active login.
            EventBus.getDefault().post(new LogoutEvent());
            AppConfig.sessionId = "";
            AppConfig.userInfo = null;
            AppConfig.videoType = "";
            Config.videoType = "";
            finish();
        } else if (view.getId() == R.id.tv_clear_cache) {
            clearCacheCommDialog();
        } else if (view.getId() == R.id.iv_320x240 || view.getId() == R.id.iv_640x480
            || view.getId() == R.id.iv_1280x960) {
            setResolutionRatioType(view.getId());
        } else if (view.getId() == R.id.iv_64000_128000_256000
            || view.getId() == R.id.iv_128000_256000_512000
            || view.getId() == R.id.iv_256000_512000_1024000) {
            setCodeRateType(view.getId());
        } else if (view.getId() == R.id.iv_shu_ping || view.getId() == R.id.iv_kuan_ping) {
            setStreamType(view.getId());
        }
    }

    private UploadDialog uploadFileDialog;
    /**
     * Message 1000 deletes the image and audio directories and then posts ClearCacheEvent. The
     * deletion runs when the handler processes the message, not inside the dialog click.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                FileUtil.deleteFile(new File(AppConfig.IMG_PATH_DIR), true);
                FileUtil.deleteFile(new File(AppConfig.SAVE_AUDIO_DIR), true);
                EventBus.getDefault().post(new ClearCacheEvent());
            }
        }
    };

    /**
     * The confirmation dialog is dismissed in both cases. Only a confirm shows the UploadDialog in
     * its "clearCache" mode and schedules the deletion message.
     */
    private void clearCacheCommDialog() {
        commomDialog = new CommomDialog(getActivity(), "是否清除缓存和聊天记录",
            new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        uploadFileDialog = new UploadDialog(getActivity(), true, "clearCache");
                        // The toast is shown only when UploadDialog calls installApk on this
                        // callback.
                        uploadFileDialog.setInstallCallback(new UploadDialog.InstallCallback() {
                            @Override
                            public void installApk() {
                                ToastUtil.showShort(getActivity(), "清除成功");
                            }
                        });
                        uploadFileDialog.show();

                        if (uploadFileDialog != null) {
                            uploadFileDialog.setState(102);
                        }

                        // A 500 ms delay is used, so the deletion starts half a second after the
                        // progress dialog is shown.
                        Message msg = new Message();
                        msg.what = 1000;
                        handler.sendMessageDelayed(msg, 500);
                    }

                    commomDialog.dismiss();
                }
            });
        commomDialog.show();
    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onLogoutFailure(String error) {

    }

    /**
     * 设置视频分辨率类型
     */
    private void setResolutionRatioType(int ivId) {
        // An ID outside the three options leaves the code unchanged. Example: tapping iv_1280x960
        // sets "3", so only iv_1280x960 gets select_bg and the other two get no_select_bg.
        if (ivId == R.id.iv_320x240) {
            resolutionRatioType = "1";
        } else if (ivId == R.id.iv_640x480) {
            resolutionRatioType = "2";
        } else if (ivId == R.id.iv_1280x960) {
            resolutionRatioType = "3";
        }

        //240
        iv_320x240.setImageResource(
            "1".equals(resolutionRatioType) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);

        //480
        iv_640x480.setImageResource(
            "2".equals(resolutionRatioType) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);

        //960
        iv_1280x960.setImageResource(
            "3".equals(resolutionRatioType)
                ? R.mipmap.select_bg : R.mipmap.no_select_bg);
    }

    /**
     * 设置视频码率类型
     */
    private void setCodeRateType(int ivId) {
        // Same pattern as the resolution setter: the tapped image picks code "1", "2" or "3", and
        // the whole group is redrawn from that code.
        if (ivId == R.id.iv_64000_128000_256000) {
            codeRateSize = "1";
        } else if (ivId == R.id.iv_128000_256000_512000) {
            codeRateSize = "2";
        } else if (ivId == R.id.iv_256000_512000_1024000) {
            codeRateSize = "3";
        }

        iv_64000_128000_256000.setImageResource(
            "1".equals(codeRateSize) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);
        iv_128000_256000_512000.setImageResource(
            "2".equals(codeRateSize) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);
        iv_256000_512000_1024000.setImageResource(
            "3".equals(codeRateSize) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);
    }

    /**
     * 设置视频流类型
     */
    private void setStreamType(int ivId) {
        // Only two stream codes exist: "1" for the portrait image and "2" for the landscape image.
        if (ivId == R.id.iv_shu_ping) {
            streamType = "1";
        } else if (ivId == R.id.iv_kuan_ping) {
            streamType = "2";
        }

        iv_shu_ping.setImageResource(
            "1".equals(streamType) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);//竖屏
        iv_kuan_ping.setImageResource(
            "2".equals(streamType) ? R.mipmap.select_bg
                : R.mipmap.no_select_bg);//横屏
    }

    @Override
    public void onResume() {
        super.onResume();
        // Like the other screens, the colour is set on every resume so it is applied again
        // whenever this fragment returns to the front.
        StatusBarUtil2.setStatusBarColor(getActivity(), AppConfig.color_2);
        CommonUtils.setLightStatusBar(getActivity(), true);
    }

    /**
     * Reads the saved login file and decrypts it with AES_KEY. It then takes userName and
     * userPassword from the JSON (each defaults to an empty string) and saves them again through
     * saveLoginInfo with false as the first argument. If the file is missing, an error is logged;
     * an empty decrypted result skips saving. Any exception is logged and not rethrown, so the
     * logout steps after the call still run.
     */
    private void setUserConfig() {
        try {
            //获取filePath文件里保存的登录信息
            StringBuffer strBuf = FileUtil.readFile(
                AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, "utf-8");
            if (strBuf == null) {
                LogUtil.logError(TAG, "未获取到登录信息");
            } else {
                //用户名密码解密
                String dataStr = strBuf.toString();
                String result = AesCrypto.decrypt(AppConfig.AES_KEY, dataStr);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject dataJson = new JSONObject(result);
                    String userName = dataJson.optString("userName", "");
                    String password = dataJson.optString("userPassword", "");

                    OpenViewHelper.saveLoginInfo(false, userName, password);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "获取登录信息异常");
        }
    }


    @Override
    public void onDestroy() {
        // This is the only point where the screen's choices reach Config. It reads the switches,
        // so it depends on initView having run.
        Config.isAudio = switchAudio.isChecked();
        Config.isShake = switchShake.isChecked();

        Config.resolutionRatioType = resolutionRatioType;
        Config.codeRateSize = codeRateSize;
        Config.streamType = streamType;

        // Resolution codes map to pixel sizes: "1" gives 320x240, "2" gives 640x480 and "3" gives
        // 1280x960. With any other code, videoWidth and videoHeight keep their earlier values.
        if ("1".equals(resolutionRatioType)) {
            Config.videoWidth = 320;
            Config.videoHeight = 240;
        } else if ("2".equals(resolutionRatioType)) {
            Config.videoWidth = 640;
            Config.videoHeight = 480;
        } else if ("3".equals(resolutionRatioType)) {
            Config.videoWidth = 1280;
            Config.videoHeight = 960;
        }

        // isSaveLocal and isDistinct are not edited on this screen; they are saved with the values
        // they already had in Config, together with the new settings.
        OpenViewHelper.saveConfig(Config.isSaveLocal, Config.isDistinct, Config.isAudio, Config.isShake,
            Config.resolutionRatioType, Config.codeRateSize, Config.streamType);
        super.onDestroy();
    }

}
