/*
 * Describes one stream in a session: the owner's identity and display details, a BigInteger
 * handle, the MediaStream, a FrameObserver held as callbacks, and role and isShowRole strings.
 * Each field is set on its own with no checks, so any subset of them may be null at a given time.
 * toString writes out all nine fields.
 */
package ralritix.janusclientapi.model;

import ralritix.janusclientapi.FrameObserver;

import java.math.BigInteger;

import org.webrtc.MediaStream;

public class StreamModel {
    private String userId;
    private String userName;
    private String avatar;
    private String chatIndex;
    /**
     * A BigInteger, so values beyond the signed 64-bit range fit without overflow. Callers
     * comparing two handles need equals, because two equal BigIntegers may be different objects.
     */
    private BigInteger handle;
    private MediaStream stream;
    private FrameObserver callbacks;
    private String role;
    private String isShowRole;

    public String getAvatar() {
        return avatar;
    }

    public FrameObserver getCallbacks() {
        return callbacks;
    }

    public String getChatIndex() {
        return chatIndex;
    }

    public BigInteger getHandle() {
        return handle;
    }

    public String getIsShowRole() {
        return isShowRole;
    }

    public String getRole() {
        return role;
    }

    public MediaStream getStream() {
        return stream;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallbacks(FrameObserver callbacks) {
        this.callbacks = callbacks;
    }

    public void setChatIndex(String chatIndex) {
        this.chatIndex = chatIndex;
    }

    public void setHandle(BigInteger handle) {
        this.handle = handle;
    }

    public void setIsShowRole(String isShowRole) {
        this.isShowRole = isShowRole;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStream(MediaStream stream) {
        this.stream = stream;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null fields print as null. String fields are
        // wrapped in single quotes, while handle, stream and callbacks use their own toString.
        // Example: a model with only userId u1 set prints userId='u1', userName='null', and so on
        // through handle=null.
        return "StreamModel{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", chatIndex='" + chatIndex + '\'' +
                ", handle=" + handle +
                ", stream=" + stream +
                ", callbacks=" + callbacks +
                ", role='" + role + '\'' +
                ", isShowRole='" + isShowRole + '\'' +
                '}';
    }
}
