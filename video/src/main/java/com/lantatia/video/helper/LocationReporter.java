/*
 * Sends the current position over the shared WebSocket as a JSON text with request type 900. The
 * JSON carries the logged-in user's id, the static taskId and eventId, the address and a depart
 * id. Nothing is sent while the socket is disconnected.
 */
package com.lantatia.video.helper;

import com.lantatia.video.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置上报工具类，负责调用websocket发送位置坐标
 */
public class LocationReporter {

    private static LocationReporter instance;

    public static LocationReporter getInstance() {

        if (instance == null) {
            synchronized (LocationReporter.class) {
                if (instance == null) {
                    instance = new LocationReporter();
                }
            }
        }

        return instance;
    }

    /**
     * Shared by every caller and sent exactly as stored. Both stay empty strings until other code
     * assigns them.
     */
    public static String taskId = "";
    public static String eventId = "";

    /**
     * Returns an empty string when no user is logged in or the JSON cannot be built. Every value
     * is turned into text with + "", so a null address becomes the string "null".
     */
    private String buildLocationJson(double lon, double lat, String departId, String address) {

        try {
            if (AppConfig.userInfo != null) {
                JSONObject locationObj = new JSONObject();
                locationObj.put("requestType", "900");
                locationObj.put("lan", lon + "");
                locationObj.put("lon", lat + "");
                locationObj.put("userId", AppConfig.userInfo.getUserId() + "");
                locationObj.put("taskId", taskId + "");
                locationObj.put("eventId", eventId + "");
                locationObj.put("address", address + "");
                locationObj.put("departId", departId + "");
                return locationObj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }


        return "";
    }

    public void sendLocation(double lon, double lat, String departId, String address) {

        // Sends whatever the builder returns, including an empty string when AppConfig.userInfo is
        // not yet set.
        if (WebSocketManager.getInstance().isWebSocketConnected()) {
            WebSocketManager.getInstance().sendText2(buildLocationJson(lon, lat, departId, address));
        }

    }

}
