/*
 * Binds the shared camera capture base class to the Camera2 API. The constructor gives the base
 * class a Camera2Enumerator and keeps the system CameraManager. createSession then passes its
 * arguments, together with that manager, on to Camera2Helper.createSession.
 */
package ralritix.janusclientapi.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;

import ralritix.janusclientapi.model.JSRtcCameraType;

import org.webrtc.Camera2Enumerator;

public class Camera2Capturer extends CameraCapturer {
  private final CameraManager cameraManager;

  public Camera2Capturer(Context context, String cameraName, VideoCapturer.CapturerEvents capturerEvents, JSRtcCameraType jsRtcCameraType, Bitmap mBitmap) {
    super(cameraName, capturerEvents, jsRtcCameraType, new Camera2Enumerator(context), mBitmap);
    // The manager is fetched once here so that each session created later reuses it.
    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
  }

  @Override
  protected void createSession(CameraSession.CreateSessionCallback createSessionCallback,
                               CameraSession.Events events, Context applicationContext,
                               CapturerObserver capturerObserver, Bitmap mBitmap,
                               JSRtcCameraType jsRtcCameraType,
                               String cameraName, int width, int height, int framerate) {
    // The argument order differs from this override: the manager goes in after the application
    // context, and the bitmap moves to the end.
    Camera2Helper.createSession(createSessionCallback,events,
             applicationContext, cameraManager,
             capturerObserver, jsRtcCameraType,
             cameraName, width, height, framerate,mBitmap);
  }
}
