package ralritix.janusclientapi;

/**
 * The media of one SDP exchange. The local stream (audio, and video from the camera given to
 * RtcSessionManager.prepare) is sent when sendAudio is set or video is TRUE; video null follows that camera.
 */
public class RequestOptions {
    private Boolean video;
    private boolean receiveAudio = true;
    private boolean receiveVideo = true;
    private boolean sendAudio = true;

    public Boolean getVideo() {
        return video;
    }

    public void setVideo(Boolean video) {
        this.video = video;
    }

    public boolean isReceiveAudio() {
        return receiveAudio;
    }

    public void setReceiveAudio(boolean receiveAudio) {
        this.receiveAudio = receiveAudio;
    }

    public boolean isReceiveVideo() {
        return receiveVideo;
    }

    public void setReceiveVideo(boolean receiveVideo) {
        this.receiveVideo = receiveVideo;
    }

    public boolean isSendAudio() {
        return sendAudio;
    }

    public void setSendAudio(boolean sendAudio) {
        this.sendAudio = sendAudio;
    }
}
