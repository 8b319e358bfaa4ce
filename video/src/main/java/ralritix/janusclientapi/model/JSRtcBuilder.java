/*
 * Collects the settings for one session in mutable fields: room id, user identity, the session
 * kind as a VideoType, send and receive media kinds as WebRtcType, and a display, bitmap and
 * camera choice. Callers fill it through setters and read it back through getters. No method
 * combines, checks or validates the fields. The constructor gives a value only to the camera.
 * roomId starts at 0 and every other reference field starts null until set.
 */
package ralritix.janusclientapi.model;

import android.graphics.Bitmap;
import android.view.Display;

public class JSRtcBuilder {
    /**
     * roomId is a primitive long, so an unset room reads as 0 rather than null, and a real id of 0
     * cannot be told from an unset one by this field alone.
     */
    private long roomId;
    private String userName;
    private String userId;
    private String avatar;
    private VideoType modelType;
    private String extension;
    /**
     * sendType and receiveType are separate fields, so what is sent and what is received may
     * differ, for example video for sendType with no for receiveType.
     */
    private WebRtcType sendType;
    private WebRtcType receiveType;
    private String chatIndex;
    private Display display;
    private String role;
    private String isShowRole;
    private Bitmap bitmap;
    private String videoName;
    private String beObservedUserId;
    private JSRtcCameraType jsRtcCameraType;

    /**
     * Defaults the camera to the front camera, so a builder whose camera is never set still
     * reports JSRTC_CAMERA_FRONT.
     */
    public JSRtcBuilder() {
        this.jsRtcCameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT;
    }


    public String getAvatar() {
        return avatar;
    }

    public String getBeObservedUserId() {
        return beObservedUserId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getChatIndex() {
        return chatIndex;
    }

    public Display getDisplay() {
        return display;
    }

    public String getExtension() {
        return extension;
    }

    public String getIsShowRole() {
        return isShowRole;
    }

    public JSRtcCameraType getJsRtcCameraType() {
        return jsRtcCameraType;
    }

    public VideoType getModelType() {
        return modelType;
    }

    public WebRtcType getReceiveType() {
        return receiveType;
    }

    public String getRole() {
        return role;
    }

    public long getRoomId() {
        return roomId;
    }

    public WebRtcType getSendType() {
        return sendType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBeObservedUserId(String beObservedUserId) {
        this.beObservedUserId = beObservedUserId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setChatIndex(String chatIndex) {
        this.chatIndex = chatIndex;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setIsShowRole(String isShowRole) {
        this.isShowRole = isShowRole;
    }

    /**
     * Accepts any value, null included, and overwrites the front-camera default set by the
     * constructor.
     */
    public void setJsRtcCameraType(JSRtcCameraType jsRtcCameraType) {
        this.jsRtcCameraType = jsRtcCameraType;
    }

    public void setModelType(VideoType modelType) {
        this.modelType = modelType;
    }

    public void setReceiveType(WebRtcType receiveType) {
        this.receiveType = receiveType;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSendType(WebRtcType sendType) {
        this.sendType = sendType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
