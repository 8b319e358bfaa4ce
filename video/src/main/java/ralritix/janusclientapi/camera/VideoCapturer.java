/*
 * A frame source used in this order: initialize with an observer, then startCapture, stopCapture
 * and dispose. CapturerEvents report the camera's state along the way.
 */
package ralritix.janusclientapi.camera;

import android.content.Context;

/**
 * A source of video frames.
 */
public interface VideoCapturer {

    interface CapturerEvents {
        void onCameraError(String error);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    void initialize(Context context, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void dispose();
}
