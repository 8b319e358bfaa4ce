/*
 * Lists device cameras through the Camera2 CameraManager, reports whether a camera faces front,
 * and builds a Camera2Capturer that also carries a camera type and a bitmap. Failures from the
 * camera service are logged and turned into null characteristics or an empty id list.
 */
package ralritix.janusclientapi.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.AndroidException;

import ralritix.janusclientapi.camera.Camera2Capturer;
import ralritix.janusclientapi.camera.CameraEnumerator;
import ralritix.janusclientapi.camera.CameraVideoCapturer;
import ralritix.janusclientapi.model.JSRtcCameraType;

import java.util.HashMap;

import org.webrtc.Logging;

public class Camera2Enumerator2 implements CameraEnumerator {
    private final static String TAG = "Camera2Enumerator";
    final Context context;
    /**
     * Static and reset by every constructor, so all instances share the manager of the most
     * recently passed context; every method assumes a constructor has already run.
     */
    static CameraManager cameraManager;

    static {
        new HashMap<>();
    }

    public Camera2Enumerator2(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    private CameraCharacteristics getCameraCharacteristics(String deviceName) {
        try {
            // CameraAccessException is an AndroidException, so a failed camera access ends in the
            // catch and yields null.
            return cameraManager.getCameraCharacteristics(deviceName);
        } catch (AndroidException e) {
            Logging.e(TAG, "Camera access exception: " + e);
            return null;
        }
    }

    @Override
    public String[] getDeviceNames() {
        try {
            // Returning an empty array on failure lets callers treat an unreachable camera service
            // as having no cameras.
            return cameraManager.getCameraIdList();
        } catch (AndroidException e) {
            Logging.e(TAG, "Camera access exception: " + e);
            return new String[]{};
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        CameraCharacteristics characteristics = this.getCameraCharacteristics(deviceName);
        // A camera without characteristics counts as not front-facing.
        return characteristics != null
                && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
    }


    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler,
                                              JSRtcCameraType type, Bitmap sendBitmap) {
        return new Camera2Capturer(this.context, deviceName, eventsHandler, type, sendBitmap);
    }


}
