/*
 * Pairs a WebRTC MediaStream with its owner's avatar, user name and chatIndex. It is a plain
 * holder: the setter stores the stream reference it is given, without copying it, and every field
 * is null until its setter runs.
 */
package ralritix.janusclientapi.model;

import org.webrtc.MediaStream;

public class StreamInfo {
    private String avatar;
    private String chatIndex;
    private String userName;
    private MediaStream stream;

    public String getAvatar() {
        return avatar;
    }

    public String getChatIndex() {
        return chatIndex;
    }

    public MediaStream getStream() {
        return stream;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatIndex(String chatIndex) {
        this.chatIndex = chatIndex;
    }

    public void setStream(MediaStream stream) {
        this.stream = stream;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
