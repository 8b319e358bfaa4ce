/*
 * Lets the user view, test and save the HTTP server address, port and organization code, and
 * applies server settings held in process-wide static fields of AppConfig and Config. When the
 * view is created, an encrypted file is read and decrypted, and its values overwrite those statics
 * and fill the three text fields. The test button disables both buttons and posts message 1000 to
 * the handler, which validates the fields on a worker thread and then asks the presenter to check
 * the network. The public methods hasNetworkConnectionSucceed, requesConfigSucceed,
 * requesConfigFailure, loadConfig and onDownloadSucceed apply results and re-enable the buttons,
 * switching to the UI thread where needed. Saving rebuilds the URLs, persists a ConfigInfo through
 * OpenViewHelper and closes the screen, while a file chosen for request 1001 is either loaded as
 * configuration or offered as an APK to install.
 */
package com.lantatia.video.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantatia.video.R;
import com.lantatia.video.comm.CommomDialog;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.download2.TaskInfo2;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.presenter.SettingIpPresenter;
import com.lantatia.video.ui.dialog.UploadDialog;
import com.lantatia.video.utils.AesCrypto;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.FileUtil;
import com.lantatia.video.utils.StatusBarUtil2;

import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.ConfigInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameterised with itself and SettingIpPresenter, so mPresenter is typed as that presenter and
 * its methods can be called directly.
 */
public class SettingIpFragment extends BaseMvpFragment<SettingIpFragment, SettingIpPresenter> {

    /**
     * Extra key read from the result Intent in onActivityResult for request code 1001; its value
     * is a file path.
     */
    public static String KEY_DATA = "key_data";

    private TextView tvConnectionTest;
    private TextView tvSaveData;
    private EditText evSettingHttp;
    private EditText evSettingHttpPort;
    private EditText evSettingOrganizationCode;
    private CommomDialog commomDialog = null;
    private UploadDialog uploadFileDialog;
    /**
     * Starts true, is set false in onChildCreateView and true again in onDestroy; the validation
     * thread checks it before calling the presenter, so no network check starts before the view
     * exists or after it is destroyed.
     */
    private boolean isDestroyed = true;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment; message 1000 from the test button is its only handled case.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1000){
                checkNetworkConnectivity();
            }
        }
    };

    /**
     * The three field values are captured before the worker thread starts, so the thread only
     * works on plain strings; each failed check goes through requesConfigFailure, which re-enables
     * the buttons on the UI thread.
     */
    private void checkNetworkConnectivity(){
        if(mPresenter != null){
            String httpIp = evSettingHttp.getText().toString();
            String httpPort = evSettingHttpPort.getText().toString();
            String belongOrg = evSettingOrganizationCode.getText().toString();

            new Thread(){
                @Override
                public void run() {
                    super.run();
                    if(TextUtils.isEmpty(httpIp)){
                        requesConfigFailure("");
                        return;
                    }else if(!mPresenter.isIPAddr(httpIp)){
                        requesConfigFailure("");
                        return;
                    }else if(TextUtils.isEmpty(httpPort)){
                        requesConfigFailure("");
                        return;
                    }else if(TextUtils.isEmpty(belongOrg)){
                        requesConfigFailure("");
                        return;
                    }
                    if(!isDestroyed) {
                        mPresenter.hasNetworkConnection(getActivity(), httpIp, httpPort, belongOrg);
                    }
                }
            }.start();
        }else{
            requesConfigFailure("");
        }
    }

    /**
     * Asks for confirmation first; on cancel nothing happens. On confirm a progress dialog is
     * shown, the file at url is downloaded to AppConfig.SAVE_ROOT_DIR plus "JSUI_Android.apk", and
     * the install callback hands that same path to the presenter.
     */
    private void openAppCommDialog(String url){
        commomDialog = new CommomDialog(getActivity(), "是否安装APP版本", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    //确定
                    uploadFileDialog = new UploadDialog(getActivity(), false, "apk");
                    String savePath = AppConfig.SAVE_ROOT_DIR + "JSUI_Android.apk";
                    uploadFileDialog.setInstallCallback(new UploadDialog.InstallCallback() {
                        @Override
                        public void installApk() {
                            if(mPresenter != null){
                                mPresenter.isAPK(getActivity(), savePath);
                            }
                        }
                    });
                    // Shown before the download starts so that progress updates reaching
                    // onDownloadSucceed already have a dialog to update.
                    uploadFileDialog.show();
                    mPresenter.downloadFile(url, "apk", savePath);
                }
            }
        });
        commomDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_ip;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case; the fragment takes no back-press action of its own.
        return false;
    }

    public void hasNetworkConnectionSucceed(String httpIp, String httpPort, String belongOrg){
        if(mPresenter != null){
            mPresenter.requesConfig("http://"+httpIp+":"+httpPort+"/", belongOrg);
        }else{
            requesConfigFailure("");
        }
    }

    /**
     * Posted to the UI thread because it is also called from the validation worker thread; clears
     * the label, re-enables both buttons and shows msg as a toast.
     */
    public void requesConfigFailure(String msg){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvConnectionTest.setText("");
                tvConnectionTest.setEnabled(true);
                tvSaveData.setEnabled(true);
                ToastUtil.showShort(getActivity(), "" + msg);
            }
        });
    }

    /**
     * Same UI-thread reset as the failure path, but with a fixed success toast.
     */
    public void requesConfigSucceed(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvConnectionTest.setText("");
                tvConnectionTest.setEnabled(true);
                tvSaveData.setEnabled(true);
                ToastUtil.showShort(getActivity(), "测试连接成功");
            }
        });
    }

    /**
     * Applies a JSON object only when its "type" is "ipconfig" and it has a "data" object; any
     * other input changes nothing. Each non-empty field overwrites its static, an empty one keeps
     * the previous value, and the four URLs are then rebuilt from the merged statics. Malformed
     * JSON is caught and printed.
     */
    public void loadConfig(String json){
        try {
            if(!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.optJSONObject("data");
                String type = jsonObject.optString("type", "");
                if(!TextUtils.isEmpty(type)){
                    if("ipconfig".equals(type) && data != null){
                        Gson gson = new Gson();
                        ConfigInfo configInfo = gson.fromJson(data.toString(), ConfigInfo.class);
                        // The fields show the raw file values before merging; "" + value turns an
                        // absent value into the text "null".
                        evSettingHttp.setText("" + configInfo.getHttphost());
                        evSettingHttpPort.setText("" + configInfo.getHttppost());
                        evSettingOrganizationCode.setText("" + configInfo.getBelongOrg());

                        if(!TextUtils.isEmpty(configInfo.getHttphost())){
                            AppConfig.BASE_IP = configInfo.getHttphost();
                        }

                        if(!TextUtils.isEmpty(configInfo.getHttppost())){
                            AppConfig.BASE_HTTP_PORT = configInfo.getHttppost();
                        }

                        if(!TextUtils.isEmpty(configInfo.getWebsockethost())){
                            AppConfig.CHAT_BASE_IP = configInfo.getWebsockethost();
                        }

                        if(!TextUtils.isEmpty(configInfo.getWebsocketpost())){
                            AppConfig.BASE_CHAT_PORT = configInfo.getWebsocketpost();
                        }

                        if(!TextUtils.isEmpty(configInfo.getJanushost())){
                            Config.JANUS_IP = configInfo.getJanushost();
                        }

                        if(!TextUtils.isEmpty(configInfo.getJanuspost())){
                            Config.JANUS_PORT = configInfo.getJanuspost();
                        }

                        if(!TextUtils.isEmpty(configInfo.getFreespace())){
                            try {
                                // The value is a count of megabytes stored as bytes, e.g. "512"
                                // becomes 512 * 1024 * 1024 = 536870912. A non-numeric value is
                                // printed and leaves the old size in place.
                                AppConfig.STORAGE_SPACE = Long.parseLong(configInfo.getFreespace()) * 1024 * 1024;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        if(!TextUtils.isEmpty(configInfo.getFramerate())){
                            try {
                                // A non-numeric frame rate is printed and leaves the previous
                                // Config.videoFps unchanged.
                                Config.videoFps =  Integer.parseInt(configInfo.getFramerate());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        if(!TextUtils.isEmpty(configInfo.getBelongOrg())){
                            AppConfig.belongOrg = configInfo.getBelongOrg();
                        }

                        if(!TextUtils.isEmpty(configInfo.getVideohost())){
                            AppConfig.VIDEO_PLAYER_HOST = configInfo.getVideohost();
                        }

                        if(!TextUtils.isEmpty(configInfo.getVideoport())){
                            AppConfig.VIDEO_PLAYER_POST = configInfo.getVideoport();
                        }

                        // The URLs are rebuilt only after every field has been merged, so each one
                        // mixes new values with any earlier ones that were not replaced.
                        AppConfig.BASE_URL = "http://"+ AppConfig.BASE_IP + ":"+ AppConfig.BASE_HTTP_PORT + "/";
                        AppConfig.BASE_VIDEO_URL = "http://"+ AppConfig.VIDEO_PLAYER_HOST + ":"+ AppConfig.VIDEO_PLAYER_POST + "/";
                        AppConfig.WEBSOCKET_URL = "ws://"+ AppConfig.CHAT_BASE_IP + ":"+ AppConfig.BASE_CHAT_PORT + "/websocket/";
                        Config.JANUS_URI = "ws://"+ Config.JANUS_IP + ":"+ Config.JANUS_PORT;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1001, the text after the last dot decides the action: "/sdcard/app.apk" ends
        // in "apk" (case-sensitive) and goes to the install dialog, while "/sdcard/conf.json" is
        // handed to the presenter as a configuration file.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 1001){
                String path = data.getStringExtra(KEY_DATA);
                if(!TextUtils.isEmpty(path)){
                    if(mPresenter != null){
                        // A path with no dot splits into one element, the whole path, which goes
                        // to requesConfig unless the path is exactly "apk".
                        String[] tempFileType = path.split("\\.");
                        if(tempFileType != null && tempFileType.length > 0 && "apk".equals(tempFileType[tempFileType.length - 1])){
                            openAppCommDialog(path);
                        }else{
                            mPresenter.requesConfig(path);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onChildCreateView(View view) {
        // Marks the view alive first, so a validation thread started from now on may reach the
        // presenter.
        isDestroyed = false;

        showContentLayout(false);

        evSettingHttp = (EditText)findViewById(R.id.ev_setting_http);
        evSettingHttpPort = (EditText)findViewById(R.id.ev_setting_http_port);
        evSettingOrganizationCode = (EditText)findViewById(R.id.ev_setting_organization_code);
        tvConnectionTest = (TextView)findViewById(R.id.tv_connection_test);
        tvSaveData = (TextView)findViewById(R.id.tv_save_data);

        // Both buttons route to this fragment's onClick.
        findViewById(R.id.tv_connection_test).setOnClickListener(this);
        findViewById(R.id.tv_save_data).setOnClickListener(this);

        try {
            // A null result means no saved configuration, and the fields stay empty. Any exception
            // from reading, decrypting, JSON parsing or number parsing stops the rest of this
            // block and is only logged, leaving any statics already assigned in place.
            StringBuffer ipStr = FileUtil.readFile(AppConfig.IP_SAVE_PATH + AppConfig.JINGWU_FILE_NAME, "utf-8");
            if(ipStr == null){
                return;
            }
            String ipInfo = ipStr.toString();

            // Decrypted with AppConfig.IP_KEY; an empty result skips the whole merge.
            String executeInfo = AesCrypto.decrypt(AppConfig.IP_KEY, ipInfo);
            if(!TextUtils.isEmpty(executeInfo)){
                Gson gson = new Gson();
                ConfigInfo configInfo = gson.fromJson(executeInfo, ConfigInfo.class);

                if(!TextUtils.isEmpty(configInfo.getHttphost())){
                    AppConfig.BASE_IP = configInfo.getHttphost();
                }

                if(!TextUtils.isEmpty(configInfo.getHttppost())){
                    AppConfig.BASE_HTTP_PORT = configInfo.getHttppost();
                }

                if(!TextUtils.isEmpty(configInfo.getWebsockethost())){
                    AppConfig.CHAT_BASE_IP = configInfo.getWebsockethost();
                }

                if(!TextUtils.isEmpty(configInfo.getWebsocketpost())){
                    AppConfig.BASE_CHAT_PORT = configInfo.getWebsocketpost();
                }

                if(!TextUtils.isEmpty(configInfo.getJanushost())){
                    Config.JANUS_IP = configInfo.getJanushost();
                }

                if(!TextUtils.isEmpty(configInfo.getJanuspost())){
                    Config.JANUS_PORT = configInfo.getJanuspost();
                }

                if(!TextUtils.isEmpty(configInfo.getFreespace())){
                    // Megabytes to bytes, as in loadConfig, but with no local catch: a non-numeric
                    // value ends the block at this point.
                    AppConfig.STORAGE_SPACE = Long.parseLong(configInfo.getFreespace()) * 1024 * 1024;
                }

                if(!TextUtils.isEmpty(configInfo.getFramerate())){
                    Config.videoFps =  Integer.parseInt(configInfo.getFramerate());
                }

                if(!TextUtils.isEmpty(configInfo.getBelongOrg())){
                    AppConfig.belongOrg = configInfo.getBelongOrg();
                }

                if(!TextUtils.isEmpty(configInfo.getVideohost())){
                    AppConfig.VIDEO_PLAYER_HOST = configInfo.getVideohost();
                }

                if(!TextUtils.isEmpty(configInfo.getVideoport())){
                    AppConfig.VIDEO_PLAYER_POST = configInfo.getVideoport();
                }

                AppConfig.BASE_URL = "http://"+ AppConfig.BASE_IP + ":"+ AppConfig.BASE_HTTP_PORT + "/";
                AppConfig.BASE_VIDEO_URL = "http://"+ AppConfig.VIDEO_PLAYER_HOST + ":"+ AppConfig.VIDEO_PLAYER_POST + "/";
                AppConfig.WEBSOCKET_URL = "ws://"+ AppConfig.CHAT_BASE_IP + ":"+ AppConfig.BASE_CHAT_PORT + "/websocket/";
                Config.JANUS_URI = "ws://"+ Config.JANUS_IP + ":"+ Config.JANUS_PORT;

                // Filled only after merging, so they show the effective values, including earlier
                // ones kept for empty file fields.
                evSettingHttp.setText(AppConfig.BASE_IP);
                evSettingHttpPort.setText(AppConfig.BASE_HTTP_PORT);
                evSettingOrganizationCode.setText(AppConfig.belongOrg);
            }
        }catch (Exception e){
            LogUtil.logError("SettingIpFragment", "未获取到IP数据");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons are disabled for the duration of the test so that neither a second test nor
        // a save can start; the check runs when the handler processes message 1000, not inside the
        // click.
        if(v.getId() == R.id.tv_connection_test){
            tvConnectionTest.setText("");
            tvConnectionTest.setEnabled(false);
            tvSaveData.setEnabled(false);
            Message message = new Message();
            message.what = 1000;
            handler.sendMessage(message);
        }else if(v.getId() == R.id.tv_save_data){
            // An empty field falls back to the current static value, so saving with blank fields
            // keeps what was already configured.
            String setting_http = evSettingHttp.getText().toString();
            String setting_http_port = evSettingHttpPort.getText().toString();
            String setting_organization_code = evSettingOrganizationCode.getText().toString();

            if(TextUtils.isEmpty(setting_http)){
                setting_http = AppConfig.BASE_IP;
            }

            if(TextUtils.isEmpty(setting_http_port)){
                setting_http_port = AppConfig.BASE_HTTP_PORT;
            }

            if(TextUtils.isEmpty(setting_organization_code)){
                setting_organization_code = AppConfig.belongOrg;
            }

            // BASE_URL uses the values entered here, while the websocket and Janus URIs are
            // rebuilt from their current statics.
            AppConfig.BASE_URL = "http://"+ setting_http + ":"+ setting_http_port + "/";
            AppConfig.WEBSOCKET_URL = "ws://"+ AppConfig.CHAT_BASE_IP + ":"+ AppConfig.BASE_CHAT_PORT + "/websocket/";
            Config.JANUS_URI = "ws://"+ Config.JANUS_IP + ":"+ Config.JANUS_PORT;
            AppConfig.belongOrg = setting_organization_code;

            // Snapshot of all current settings for persistence; storage is converted back to
            // megabytes, e.g. 536870912 / 1024 / 1024 = 512, and integer division drops any
            // remainder.
            ConfigInfo info = new ConfigInfo();
            info.setHttphost(setting_http);
            info.setHttppost(setting_http_port);
            info.setWebsockethost(AppConfig.CHAT_BASE_IP);
            info.setWebsocketpost(AppConfig.BASE_CHAT_PORT);
            info.setJanushost(Config.JANUS_IP);
            info.setJanuspost(Config.JANUS_PORT);
            info.setBelongOrg(setting_organization_code);
            info.setFramerate(Config.videoFps+"");
            info.setFreespace(AppConfig.STORAGE_SPACE / 1024 / 1024 + "");
            info.setVideohost(AppConfig.VIDEO_PLAYER_HOST+"");
            info.setVideoport(AppConfig.VIDEO_PLAYER_POST+"");

            OpenViewHelper.saveIpConfig(info);

            ToastUtil.showShort(getActivity(), "设置IP地址成功");

            // Closes the screen right after saving, so no further result callbacks are expected
            // here.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after the base-class teardown so that any validation thread still running skips its
        // presenter call.
        isDestroyed = true;
    }

    /**
     * Only acts once the APK dialog exists. Progress at or below zero is shown as 0, and at 100 or
     * above the dialog is told the transfer has finished.
     */
    public void onDownloadSucceed(TaskInfo2 taskInfo, File file) {
        if(uploadFileDialog != null){
            uploadFileDialog.setProgress(taskInfo.progress <= 0 ? 0.0F : taskInfo.progress);
            if(taskInfo != null && taskInfo.progress >= 100) {
                uploadFileDialog.onUploadFinished();
            }
        }
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so the status bar colour and light-icon mode are restored
        // when returning from another screen.
        StatusBarUtil2.setStatusBarColor(getActivity(), AppConfig.color_2);
        CommonUtils.setLightStatusBar(getActivity(), true);
    }

    @Override
    public void setTitleBar(View view) {
        // The title bar text is set to empty.
        tvTitle.setText("");
    }

    /**
     * Shows msg as a short toast; it does not touch the buttons or the label.
     */
    public void showToastMsg(String msg) {
        ToastUtil.showShort(getActivity(), msg);
    }

    @Override
    public void swipeRefresh() {

    }

}
