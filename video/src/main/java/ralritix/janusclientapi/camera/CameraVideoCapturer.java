package ralritix.janusclientapi.camera;

import ralritix.janusclientapi.model.JSRtcCameraType;

/**
 * A capturer of a camera that can be switched to another camera and light its flash.
 */
public interface CameraVideoCapturer extends VideoCapturer {

    interface CameraEventsHandler extends VideoCapturer.CapturerEvents {
        void onCameraSwitchDone(JSRtcCameraType cameraType);
    }

    void switchCamera(JSRtcCameraType cameraType);

    void setFlashlight(boolean on);
}
