/*
 * Opens a Camera2 device and turns its images into WebRTC I420 frames. Session.open picks the
 * supported size and frame-rate range closest to the request, makes a two-image YUV ImageReader
 * and opens the camera. The device callback then builds a capture session on the reader's surface,
 * starts a repeating request, and only then hands the session to CreateSessionCallback.onDone.
 * Camera callbacks and images all arrive on the handler of the thread that called createSession.
 * Each image is copied plane by plane into packed buffers, the bitmap's visible pixels are written
 * into its luma plane, and the frame goes to Events.onFrameCaptured.
 */
package ralritix.janusclientapi.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;

import ralritix.janusclientapi.model.JSRtcCameraType;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.webrtc.JavaI420Buffer;
import org.webrtc.Size;
import org.webrtc.VideoFrame;

/**
 * Camera2 sessions: the camera closest to the asked size and frame rate is read through an ImageReader
 * into I420 frames, with the send bitmap (the user's name) drawn into their top left corner.
 */
public class Camera2Helper {

    /**
     * No instances: all work goes through createSession and its private Session.
     */
    private Camera2Helper() {
    }

    /**
     * Must run on a thread with a Looper (the capturer's camera thread): the camera calls back on it.
     */
    public static void createSession(CameraSession.CreateSessionCallback callback, CameraSession.Events events,
                                     Context context, CameraManager cameraManager,
                                     CapturerObserver capturerObserver, JSRtcCameraType cameraType,
                                     String cameraName, int width, int height, int framerate, Bitmap bitmap) {
        // Nothing is returned: the session reports success or failure through the callback once
        // the camera has answered.
        new Session(callback, events, cameraManager, cameraName, width, height, framerate, bitmap).open();
    }

    private static class Session implements CameraSession {
        private final CreateSessionCallback callback;
        private final Events events;
        private final CameraManager cameraManager;
        private final String cameraName;
        /**
         * Bound to the calling thread's Looper. Without one, Looper.myLooper() is null and the
         * Handler cannot be built, which is why createSession must run on the camera thread.
         */
        private final Handler handler = new Handler(Looper.myLooper());
        /**
         * ARGB pixels of the bitmap, row by row with markWidth pixels per row. It is empty without
         * a bitmap, so onImage draws nothing.
         */
        private final int[] mark;
        private final int markWidth;
        /**
         * Holds the requested size and rate until open replaces it with the closest supported
         * format.
         */
        private CameraEnumeration.CaptureFormat format;
        private int sensorOrientation;
        /**
         * Scale between Camera2's own frame-rate units and the thousandths kept in FpsRange.
         * repeat divides by it to turn the chosen range back into Camera2 units.
         */
        private int fpsUnitFactor;
        private ImageReader reader;
        private CameraDevice device;
        private CameraCaptureSession captureSession;
        /**
         * Kept so that every rebuilt repeating request carries the current flash mode.
         */
        private boolean flashlight;
        /**
         * Makes stop act once only, and keeps setFlashlight from touching a closed session.
         */
        private boolean stopped;

        Session(CreateSessionCallback callback, Events events, CameraManager cameraManager, String cameraName,
                int width, int height, int framerate, Bitmap bitmap) {
            this.callback = callback;
            this.events = events;
            this.cameraManager = cameraManager;
            this.cameraName = cameraName;
            // Rates are kept in thousandths of a frame per second: 30 fps becomes the range 30000
            // to 30000.
            this.format = new CameraEnumeration.CaptureFormat(width, height,
                    new CameraEnumeration.CaptureFormat.FpsRange(framerate * 1000, framerate * 1000));
            if (bitmap != null) {
                markWidth = bitmap.getWidth();
                mark = new int[bitmap.getWidth() * bitmap.getHeight()];
                // Passing markWidth as the stride lays the pixels out row-major, so pixel i is at
                // row i / markWidth and column i % markWidth.
                bitmap.getPixels(mark, 0, markWidth, 0, 0, markWidth, bitmap.getHeight());
            } else {
                markWidth = 0;
                mark = new int[0];
            }
        }

        void open() {
            try {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraName);
                // Passed on as the rotation of every frame, so the frames stay in sensor
                // orientation.
                sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                fpsUnitFactor = CameraEnumerationUtils.getFpsUnitFactor(fpsRanges);
                format = closestFormat(CameraEnumerationUtils.getSupportedSizes(characteristics),
                        CameraEnumerationUtils.toFrameRateRanges(fpsRanges, fpsUnitFactor));
                // Holds at most two images. onImage closes each one right after copying it, and
                // acquireLatestImage skips any older ones still queued.
                reader = ImageReader.newInstance(format.width, format.height, ImageFormat.YUV_420_888, 2);
                reader.setOnImageAvailableListener(r -> onImage(), handler);
                cameraManager.openCamera(cameraName, new DeviceCallback(), handler);
            } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
                // Nothing was opened yet except maybe the reader, so only the reader needs closing
                // before the failure is reported.
                if (reader != null) {
                    reader.close();
                }
                callback.onFailure("Failed to open camera " + cameraName + ": " + e.getMessage());
            }
        }

        private CameraEnumeration.CaptureFormat closestFormat(List<Size> sizes,
                                                              List<CameraEnumeration.CaptureFormat.FpsRange> ranges) {
            // Falls back to the requested size when the camera lists no sizes. Ties keep the first
            // size listed.
            Size best = new Size(format.width, format.height);
            int bestDiff = Integer.MAX_VALUE;
            for (Size size : sizes) {
                // The sum of the width and height gaps. Asked 640x480: 1280x720 scores 640 + 240 =
                // 880 and 640x360 scores 0 + 120 = 120, so 640x360 wins.
                int diff = Math.abs(size.width - format.width) + Math.abs(size.height - format.height);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
            CameraEnumeration.CaptureFormat.FpsRange bestRange = format.framerate;
            bestDiff = Integer.MAX_VALUE;
            for (CameraEnumeration.CaptureFormat.FpsRange range : ranges) {
                // The gap to the asked maximum, plus the range's minimum in whole frames per
                // second. Asked 30000: the range 15000..30000 scores 0 + 15 = 15 and beats
                // 30000..30000, which scores 0 + 30 = 30.
                int diff = Math.abs(range.max - format.framerate.max) + range.min / 1000;
                if (diff < bestDiff) {
                    bestDiff = diff;
                    bestRange = range;
                }
            }
            return new CameraEnumeration.CaptureFormat(best.width, best.height, bestRange);
        }

        private class DeviceCallback extends CameraDevice.StateCallback {
            @Override
            public void onOpened(CameraDevice camera) {
                // Stored before the capture session is made, so stop can close the device if
                // configuring fails.
                device = camera;
                try {
                    camera.createCaptureSession(Collections.singletonList(reader.getSurface()),
                            new CameraCaptureSession.StateCallback() {
                                @Override
                                public void onConfigured(CameraCaptureSession session) {
                                    captureSession = session;
                                    // onDone comes only once the repeating request is running.
                                    // When repeat fails it has already reported through
                                    // events.onCameraError, and no session is handed over.
                                    if (repeat()) {
                                        callback.onDone(Session.this);
                                    }
                                }

                                @Override
                                public void onConfigureFailed(CameraCaptureSession session) {
                                    stop();
                                    callback.onFailure("Failed to configure capture session.");
                                }
                            }, handler);
                } catch (CameraAccessException e) {
                    stop();
                    callback.onFailure("Failed to create capture session: " + e.getMessage());
                }
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                events.onCameraError(Session.this, "Camera disconnected");
                stop();
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                // Before a capture session exists the session-creation callback gets the error.
                // Afterwards the running session's events get it.
                if (captureSession == null) {
                    callback.onFailure("Camera error " + error);
                } else {
                    events.onCameraError(Session.this, "Camera error " + error);
                }
                stop();
            }
        }

        /**
         * Builds the whole repeating request each time, because the frame-rate range and flash
         * mode are part of the request. It returns false after reporting the error when the
         * session is already closed.
         */
        private boolean repeat() {
            try {
                CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                request.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                        new Range<>(format.framerate.min / fpsUnitFactor, format.framerate.max / fpsUnitFactor));
                request.set(CaptureRequest.FLASH_MODE,
                        flashlight ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
                request.addTarget(reader.getSurface());
                // No capture callback is registered: frames arrive only through the reader's
                // listener.
                captureSession.setRepeatingRequest(request.build(), null, handler);
                return true;
            } catch (CameraAccessException | IllegalStateException e) {
                events.onCameraError(this, "Failed to start capture request: " + e.getMessage());
                return false;
            }
        }

        @Override
        public void setFlashlight(boolean on) {
            // A value set before the capture session exists is applied by the first repeat in
            // onConfigured.
            flashlight = on;
            if (captureSession != null && !stopped) {
                repeat();
            }
        }

        @Override
        public void stop() {
            if (stopped) {
                return;
            }
            stopped = true;
            if (captureSession != null) {
                captureSession.close();
            }
            if (device != null) {
                device.close();
            }
            if (reader != null) {
                reader.close();
            }
            // Reported on the first stop whatever the reason, including stops after a failed
            // configure or a camera error.
            events.onCameraClosed(this);
        }

        private void onImage() {
            // Returns null when no new image is queued since the last call; the frame is then
            // skipped.
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            int w = image.getWidth();
            int h = image.getHeight();
            // Packed plane sizes: a 640x480 image gives 307200 luma bytes and 76800 bytes for each
            // chroma plane.
            ByteBuffer y = ByteBuffer.allocateDirect(w * h);
            ByteBuffer u = ByteBuffer.allocateDirect((w / 2) * (h / 2));
            ByteBuffer v = ByteBuffer.allocateDirect((w / 2) * (h / 2));
            Image.Plane[] planes = image.getPlanes();
            copyPlane(planes[0], w, h, y);
            copyPlane(planes[1], w / 2, h / 2, u);
            copyPlane(planes[2], w / 2, h / 2, v);
            long timestamp = image.getTimestamp();
            // Closed as soon as the pixels are copied, so the reader's two slots do not fill up
            // while the frame is handed on.
            image.close();
            // Stops at the first mark row below the frame and skips columns past its right edge.
            // With no bitmap mark.length is 0, so the loop ends before markWidth is ever used as a
            // divisor.
            for (int i = 0; i < mark.length && i / markWidth < h; i++) {
                if (Color.alpha(mark[i]) > 0 && i % markWidth < w) {
                    int c = mark[i];
                    y.put((i / markWidth) * w + i % markWidth,
                            (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000));
                }
            }
            // Planes are packed, so the strides are w for luma and w / 2 for chroma. The null
            // release callback leaves the direct buffers to the garbage collector.
            VideoFrame frame = new VideoFrame(JavaI420Buffer.wrap(w, h, y, w, u, w / 2, v, w / 2, null),
                    sensorOrientation, timestamp);
            events.onFrameCaptured(this, frame);
            // Drops this method's reference once the events have had the frame; a receiver that
            // keeps the frame must retain it.
            frame.release();
        }

        private static void copyPlane(Image.Plane plane, int width, int height, ByteBuffer out) {
            ByteBuffer in = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    // Absolute get and put leave the buffers' positions alone. With a row stride
                    // of 640 and a pixel stride of 2, row 1 column 3 is read from index 646 and
                    // written to width + 3.
                    out.put(row * width + col, in.get(row * rowStride + col * pixelStride));
                }
            }
        }
    }
}
