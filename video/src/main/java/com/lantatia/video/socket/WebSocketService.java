package com.lantatia.video.socket;

import com.lantatia.video.config.AppConfig;

/**
 * The chat WebSocket of the logged-in user: AppConfig.WEBSOCKET_URL followed by the user id, by
 * which the server knows whose connection it is.
 */
public class WebSocketService extends BaseSocketService {
    @Override
    protected String getConnectUrl() {
        return AppConfig.WEBSOCKET_URL + (AppConfig.userInfo == null ? "" : AppConfig.userInfo.getUserId());
    }
}
