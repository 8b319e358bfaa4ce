/*
 * Applies server-supplied connection settings to the static AppConfig and Config fields and then
 * tells the login view to continue. requesConfig fetches a ConfigInfo. loadConfig copies each
 * non-empty value over the current default and rebuilds the HTTP, video and WebSocket base URLs
 * from the resulting host and port fields.
 */
package com.lantatia.video.presenter;

import android.text.TextUtils;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.ui.iview.ILoginFragment;

import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.ConfigInfo;

import rx.functions.Action1;

public class LoginPresenter extends BasePresenter<ILoginFragment> {

    /**
     * Empty fields leave the current values in place, so a partial config only overrides what it
     * supplies.
     */
    public void loadConfig(ConfigInfo entity) {
        if (!TextUtils.isEmpty(entity.getHttphost()))
            AppConfig.BASE_IP = entity.getHttphost();
        if (!TextUtils.isEmpty(entity.getHttppost()))
            AppConfig.BASE_HTTP_PORT = entity.getHttppost();
        if (!TextUtils.isEmpty(entity.getWebsockethost()))
            AppConfig.CHAT_BASE_IP = entity.getWebsockethost();
        if (!TextUtils.isEmpty(entity.getWebsocketpost()))
            AppConfig.BASE_CHAT_PORT = entity.getWebsocketpost();
        if (!TextUtils.isEmpty(entity.getJanushost()))
            Config.JANUS_IP = entity.getJanushost();
        if (!TextUtils.isEmpty(entity.getJanuspost()))
            Config.JANUS_PORT = entity.getJanuspost();
        if (!TextUtils.isEmpty(entity.getFreespace())) {
            // freespace is read as megabytes and stored in bytes: 500 becomes 500 × 1024 × 1024 =
            // 524288000. A non-numeric value makes Long.parseLong throw, which ends the method
            // before the URLs are rebuilt.
            long size = Long.parseLong(entity.getFreespace());
            AppConfig.STORAGE_SPACE = size * 1024 * 1024;
        }
        if (!TextUtils.isEmpty(entity.getFramerate()))
            Config.videoFps = Integer.parseInt(entity.getFramerate());
        if (!TextUtils.isEmpty(entity.getBelongOrg()))
            AppConfig.belongOrg = entity.getBelongOrg();
        if (!TextUtils.isEmpty(entity.getVideohost()))
            AppConfig.VIDEO_PLAYER_HOST = entity.getVideohost();
        if (!TextUtils.isEmpty(entity.getVideoport()))
            AppConfig.VIDEO_PLAYER_POST = entity.getVideoport();

        AppConfig.BASE_URL = "http://" + AppConfig.BASE_IP + ":" + AppConfig.BASE_HTTP_PORT + "/";
        AppConfig.BASE_VIDEO_URL = "http://" + AppConfig.VIDEO_PLAYER_HOST + ":" + AppConfig.VIDEO_PLAYER_POST + "/";
        AppConfig.WEBSOCKET_URL = "ws://" + AppConfig.CHAT_BASE_IP + ":" + AppConfig.BASE_CHAT_PORT + "/websocket/";
        Config.JANUS_URI = "ws://" + Config.JANUS_IP + ":" + Config.JANUS_PORT;
        // The entity is handed to OpenViewHelper.saveIpConfig only after the static fields are
        // updated.
        OpenViewHelper.saveIpConfig(entity);
    }

    public void requesConfig() {
        HomeApi.requesIpConfig().subscribe(new Action1<ConfigInfo>() {
            @Override
            public void call(ConfigInfo result) {
                if (getMvpView() != null && result != null) {
                    // loadConfig runs before loadLogin so the addresses are already set when the
                    // view is told to proceed.
                    loadConfig(result);
                    getMvpView().loadLogin();
                } else if (getMvpView() != null)
                    getMvpView().showToastMsg("配置信息获取失败");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (getMvpView() != null)
                    getMvpView().showToastMsg("配置信息获取失败");
            }
        });
    }
}
