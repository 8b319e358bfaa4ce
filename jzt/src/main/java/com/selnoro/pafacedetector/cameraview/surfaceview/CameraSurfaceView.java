/*
 * Opens a camera, shows its preview in this SurfaceView and passes each preview frame to the
 * PreviewCallback that was set. openCamera picks the camera and caches its facing, orientation and
 * preview size, which the four getters then return. startPreview binds the view's surface and
 * registers this view as the camera's frame callback, so it needs an earlier openCamera that
 * returned true. surfaceCreated binds the surface again if it appears after the camera is open,
 * and relase stops the preview and frees the camera so that openCamera can open one again.
 */
package com.selnoro.pafacedetector.cameraview.surfaceview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.selnoro.pafacedetector.cameraview.impl.PreviewCallback;

import java.io.IOException;

/**
 * Camera preview for face detection: the front camera (else the first one) shown in this view, its
 * frames handed to a PreviewCallback with the camera's facing, orientation and preview size.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Null until openCamera succeeds and again after relase; startPreview uses it without a check,
     * the other methods check it first.
     */
    private Camera camera;
    private int cameraMode;
    private int cameraOri;
    private int cameraWidth;
    private int cameraHeight;
    private PreviewCallback previewCallback;

    public CameraSurfaceView(Context context) {
        super(context);
        // Registered in the constructor, so surfaceCreated runs whenever the surface is made, even
        // before a camera is open.
        getHolder().addCallback(this);
    }

    public void initPreview(FrameLayout parent, FrameLayout.LayoutParams params) {
        parent.addView(this, params);
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    /**
     * @return false when there is no camera or it cannot be opened (no permission, in use)
     */
    public boolean openCamera() {
        // A second call keeps the open camera and the values already cached from it.
        if (camera != null) {
            return true;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stays 0 when no camera faces front, so the first camera is used; with camera 0 facing
        // back and camera 1 facing front the loop picks 1.
        int cameraId = 0;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        // Reloads info for the chosen id, because without a front camera the loop leaves info
        // holding the last camera's data, not camera 0's.
        Camera.getCameraInfo(cameraId, info);
        try {
            // Camera.open throws a RuntimeException when the camera is in use or not allowed, and
            // that turns into false with the fields left unchanged.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            return false;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraMode = info.facing;
        cameraOri = info.orientation;
        cameraWidth = size.width;
        cameraHeight = size.height;
        return true;
    }

    public void startPreview() {
        try {
            // A failure to bind the surface is only printed; the frame callback and the preview
            // are still started.
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches previewCallback after
            // this call.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void relase() {
        if (camera != null) {
            stopPreview();
            camera.release();
            // Setting the field to null lets openCamera open a camera again instead of returning
            // early.
            camera = null;
        }
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public int getCameraOri() {
        return cameraOri;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while no PreviewCallback is set are dropped.
        if (previewCallback != null) {
            previewCallback.onPreviewFrame(data);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
