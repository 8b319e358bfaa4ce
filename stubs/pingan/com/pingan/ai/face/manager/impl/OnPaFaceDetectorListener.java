package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

/**
 * Stand-in for the Ping An face SDK's detector listener: the callbacks FaceDetectActivity implements.
 */
public interface OnPaFaceDetectorListener {
    void onDetectTips(int code);

    void onDetectMotionType(int type);

    void onDetectComplete(int code, PaFaceDetectFrame frame);

    void onDetectMotionDone(int code, PaFaceDetectFrame frame);

    void onDetectFaceInfo(int code, PaFaceDetectFrame frame);
}
