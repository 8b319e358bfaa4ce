/*
 * One opened camera that sends frames through its Events until stop, after creation has reported
 * through CreateSessionCallback.
 */
package ralritix.janusclientapi.camera;

import org.webrtc.VideoFrame;

/**
 * One opened camera delivering frames, until stop.
 */
public interface CameraSession {

    interface CreateSessionCallback {
        void onDone(CameraSession session);

        void onFailure(String error);
    }

    interface Events {
        void onCameraError(CameraSession session, String error);

        void onCameraClosed(CameraSession session);

        void onFrameCaptured(CameraSession session, VideoFrame frame);
    }

    void setFlashlight(boolean on);

    /**
     * In Camera2Helper only the first stop acts, and it ends with Events.onCameraClosed.
     */
    void stop();
}
