package com.selnoro.pafacedetector.cameraview.impl;

/**
 * Receives each preview frame (NV21) of a CameraSurfaceView.
 */
public interface PreviewCallback {
    void onPreviewFrame(byte[] data);
}
