/*
 * Runs camera sessions on a HandlerThread made by initialize. Opening, stopping, switching, flash
 * changes and dispose are all posted to that thread, so most of the state is touched only there.
 * openSession asks the subclass's createSession for a session and wraps its callbacks: frames go
 * to the CapturerObserver and camera state goes to CapturerEvents. The stopped, opening and
 * disposed flags let a stop or dispose that arrives while a session is still being made close that
 * session, and end the thread once the session reports back.
 */
package ralritix.janusclientapi.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import ralritix.janusclientapi.model.JSRtcCameraType;

import org.webrtc.VideoFrame;

/**
 * Runs camera sessions on a camera thread: opens one on start, replaces it on a switch, stops it on stop
 * (also one that is still being made then).
 * Subclasses make the session for their camera API.
 */
public abstract class CameraCapturer implements CameraVideoCapturer {
    /**
     * When it also implements CameraEventsHandler, it is told when a switch completes.
     */
    private final VideoCapturer.CapturerEvents capturerEvents;
    private final org.webrtc.CameraEnumerator cameraEnumerator;
    private final Bitmap bitmap;
    private String cameraName;
    private JSRtcCameraType cameraType;
    private Context context;
    private CapturerObserver capturerObserver;
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private CameraSession session;
    private int width;
    private int height;
    private int framerate;
    /**
     * Reset on each open, so every new session reports its first frame once.
     */
    private boolean firstFrame;
    /**
     * Set only by switchCamera, so the switch-done event fires for switches and not for plain
     * starts.
     */
    private boolean switching;
    private boolean flashlight;
    private boolean stopped;
    /**
     * True from openSession until the session reports done or failure. While it is set, dispose
     * leaves the thread running for that report.
     */
    private boolean opening;
    private boolean disposed;

    public CameraCapturer(String cameraName, VideoCapturer.CapturerEvents capturerEvents, JSRtcCameraType cameraType,
                          org.webrtc.CameraEnumerator cameraEnumerator, Bitmap bitmap) {
        this.cameraName = cameraName;
        this.capturerEvents = capturerEvents;
        this.cameraType = cameraType;
        this.cameraEnumerator = cameraEnumerator;
        this.bitmap = bitmap;
    }

    protected abstract void createSession(CameraSession.CreateSessionCallback createSessionCallback,
                                          CameraSession.Events events, Context applicationContext,
                                          CapturerObserver capturerObserver, Bitmap mBitmap,
                                          JSRtcCameraType jsRtcCameraType,
                                          String cameraName, int width, int height, int framerate);

    @Override
    public void initialize(Context context, CapturerObserver capturerObserver) {
        // Must be called before any other method: they all post to cameraHandler, which is made
        // here. The application context is kept rather than the caller's context.
        this.context = context.getApplicationContext();
        this.capturerObserver = capturerObserver;
        cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        // Stored on the caller's thread and read by openSession on the camera thread. Later
        // switches reuse them.
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        cameraHandler.post(this::openSession);
    }

    @Override
    public void stopCapture() {
        cameraHandler.post(() -> {
            // Set even when no session exists yet, so a session still being made is closed in
            // onDone instead of kept.
            stopped = true;
            if (session != null) {
                session.stop();
                session = null;
                // onCapturerStopped is reported only when a running session was actually stopped.
                capturerObserver.onCapturerStopped();
            }
        });
    }

    @Override
    public void switchCamera(JSRtcCameraType cameraType) {
        // Choosing no camera is the same as stopping capture.
        if (cameraType == JSRtcCameraType.JSRTC_CAMERA_NONE) {
            stopCapture();
            return;
        }
        cameraHandler.post(() -> {
            String name = deviceName(cameraType);
            // When no camera matches, the current session keeps running and only an error is
            // reported.
            if (name == null) {
                capturerEvents.onCameraError("no camera for " + cameraType);
                return;
            }
            // The old camera is closed before the new one opens, so at most one session runs at a
            // time.
            if (session != null) {
                session.stop();
                session = null;
            }
            this.cameraName = name;
            this.cameraType = cameraType;
            switching = true;
            openSession();
        });
    }

    @Override
    public void setFlashlight(boolean on) {
        cameraHandler.post(() -> {
            // Remembered, so a session opened later gets the same flash setting in onDone.
            flashlight = on;
            if (session != null) {
                session.setFlashlight(on);
            }
        });
    }

    @Override
    public void dispose() {
        // Posted before the dispose task, so on the same thread the stop always runs first.
        stopCapture();
        // A session still being made calls back on this thread, which ends once it has.
        cameraHandler.post(() -> {
            disposed = true;
            // While a session is still being made, the thread is left running; onDone or onFailure
            // quits it.
            if (!opening) {
                cameraThread.quitSafely();
            }
        });
    }

    private void openSession() {
        // Cleared so that a start after an earlier stop is not treated as stopped.
        stopped = false;
        opening = true;
        firstFrame = true;
        capturerEvents.onCameraOpening(cameraName);
        createSession(new CameraSession.CreateSessionCallback() {
            @Override
            public void onDone(CameraSession newSession) {
                opening = false;
                // Capture stopped while this session was being made: it is closed, not kept.
                if (stopped) {
                    newSession.stop();
                    if (disposed) {
                        cameraThread.quitSafely();
                    }
                    return;
                }
                session = newSession;
                newSession.setFlashlight(flashlight);
                capturerObserver.onCapturerStarted(true);
                // Only a switch tells the events handler; a plain start leaves it out.
                if (switching && capturerEvents instanceof CameraEventsHandler) {
                    ((CameraEventsHandler) capturerEvents).onCameraSwitchDone(cameraType);
                }
                switching = false;
            }

            @Override
            public void onFailure(String error) {
                opening = false;
                // A dispose that arrived while this session was being made ends the thread here.
                if (disposed) {
                    cameraThread.quitSafely();
                }
                switching = false;
                capturerObserver.onCapturerStarted(false);
                capturerEvents.onCameraError(error);
            }
        }, new CameraSession.Events() {
            @Override
            public void onCameraError(CameraSession errorSession, String error) {
                capturerEvents.onCameraError(error);
            }

            @Override
            public void onCameraClosed(CameraSession closedSession) {
                capturerEvents.onCameraClosed();
            }

            @Override
            public void onFrameCaptured(CameraSession frameSession, VideoFrame frame) {
                // Only the first frame of each opened session triggers onFirstFrameAvailable.
                if (firstFrame) {
                    firstFrame = false;
                    capturerEvents.onFirstFrameAvailable();
                }
                capturerObserver.onFrameCaptured(frame);
            }
        }, context, capturerObserver, bitmap, cameraType, cameraName, width, height, framerate);
    }

    /**
     * The first camera facing the way the type says; USB is one facing neither way.
     */
    private String deviceName(JSRtcCameraType type) {
        // Returns the first match in the enumerator's order, or null when none matches, which
        // switchCamera reports as an error.
        for (String name : cameraEnumerator.getDeviceNames()) {
            boolean front = cameraEnumerator.isFrontFacing(name);
            boolean back = cameraEnumerator.isBackFacing(name);
            if ((type == JSRtcCameraType.JSRTC_CAMERA_FRONT && front)
                    || (type == JSRtcCameraType.JSRTC_CAMERA_BACK && back)
                    || (type == JSRtcCameraType.JSRTC_CAMERA_USB && !front && !back)) {
                return name;
            }
        }
        return null;
    }
}
