/*
 * Holds the settings for one video session in a mutable nested holder whose fields are written
 * through setters and read back through getters, with no checks and no derived values. A caller
 * fills the fields it needs in any order; each setter simply overwrites the previous value, so the
 * last call wins. Fields never set keep Java defaults: null for references, zero for roomId, and
 * the initializers shown for the height and the three flags.
 */
package ralritix.janusclientapi.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.widget.RelativeLayout;

/**
 * The outer type carries no state of its own; it only scopes Builder.
 */
public class VideoModel {

    /**
     * Static nested, so it can be created without a VideoModel instance, for example new
     * VideoModel.Builder().
     */
    public static class Builder {
        /**
         * Holds the Context reference for as long as the Builder lives, so an Activity passed here
         * stays reachable through this object.
         */
        private Context context;
        private long roomId;
        /**
         * Send and receive are typed separately, so each can take a different WebRtcType value.
         */
        private WebRtcType sendType;
        private WebRtcType receiveType;
        private VideoType modelType;
        private Display display;
        private String userId;
        private String beObservedUserId;
        private String userName;
        private String avatar;
        private String videoName;
        private String extension;
        /**
         * View references are stored as given, not copied, so changes made to these layouts
         * elsewhere are seen through the getters.
         */
        private RelativeLayout meRel;
        private RelativeLayout acceptRel;
        private String currChatIndex;
        /**
         * The Bitmap is also kept by reference, so recycling it elsewhere affects what getBitmap
         * returns.
         */
        private Bitmap bitmap;
        /**
         * Starts at 0 and accepts any int, negatives included, since setBottomViewHeight does no
         * range check.
         */
        private int bottomViewHeight = 0;
        /**
         * isFront and isExternalCamera start false and isAudioPlayback starts true until their
         * setters change them.
         */
        private boolean isFront = false;
        private boolean isAudioPlayback = true;
        private boolean isExternalCamera = false;

        public RelativeLayout getAcceptRel() {
            return acceptRel;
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

        public int getBottomViewHeight() {
            return bottomViewHeight;
        }

        public Context getContext() {
            return context;
        }

        public String getCurrChatIndex() {
            return currChatIndex;
        }

        public Display getDisplay() {
            return display;
        }

        public String getExtension() {
            return extension;
        }

        public RelativeLayout getMeRel() {
            return meRel;
        }

        public VideoType getModelType() {
            return modelType;
        }

        public WebRtcType getReceiveType() {
            return receiveType;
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

        /**
         * Boolean getters use the is prefix while their setters drop it; for example,
         * setAudioPlayback(false) makes isAudioPlayback() return false.
         */
        public boolean isAudioPlayback() {
            return isAudioPlayback;
        }

        public boolean isExternalCamera() {
            return isExternalCamera;
        }

        public boolean isFront() {
            return isFront;
        }

        public void setAcceptRel(RelativeLayout acceptRel) {
            this.acceptRel = acceptRel;
        }

        /**
         * Assigns the field without this., which works because the parameter name audioPlayback
         * differs from the field name.
         */
        public void setAudioPlayback(boolean audioPlayback) {
            isAudioPlayback = audioPlayback;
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

        public void setBottomViewHeight(int bottomViewHeight) {
            this.bottomViewHeight = bottomViewHeight;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setCurrChatIndex(String currChatIndex) {
            this.currChatIndex = currChatIndex;
        }

        public void setDisplay(Display display) {
            this.display = display;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setExternalCamera(boolean externalCamera) {
            isExternalCamera = externalCamera;
        }

        public void setFront(boolean front) {
            isFront = front;
        }

        public void setMeRel(RelativeLayout meRel) {
            this.meRel = meRel;
        }

        public void setModelType(VideoType modelType) {
            this.modelType = modelType;
        }

        public void setReceiveType(WebRtcType receiveType) {
            this.receiveType = receiveType;
        }

        /**
         * No validation: zero or negative ids are stored as they are, and zero is also what an
         * unset roomId reads.
         */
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

        /**
         * Null is accepted here as in every String setter, so getVideoName can return null whether
         * or not this was called.
         */
        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }
    }
}
