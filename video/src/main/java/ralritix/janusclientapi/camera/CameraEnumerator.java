/*
 * Contract for listing camera device names, telling whether a named device faces front, and
 * building a capturer for a chosen device with its event handler, camera type and bitmap.
 */
package ralritix.janusclientapi.camera;

import android.graphics.Bitmap;

import ralritix.janusclientapi.model.JSRtcCameraType;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    VideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler events, JSRtcCameraType rtcCameraType, Bitmap mBitmap);

}
