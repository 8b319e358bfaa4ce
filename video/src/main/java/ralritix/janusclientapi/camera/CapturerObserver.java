package ralritix.janusclientapi.camera;

import org.webrtc.VideoFrame;

/**
 * Where a capturer hands its state and its frames.
 */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
