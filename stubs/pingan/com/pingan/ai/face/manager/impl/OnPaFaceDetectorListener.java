// Stand-in for the Ping An face SDK's detector listener: the callbacks FaceDetectActivity implements.
package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

public interface OnPaFaceDetectorListener {
    void onDetectTips(int code);

    void onDetectMotionType(int type);

    void onDetectComplete(int code, PaFaceDetectFrame frame);

    void onDetectMotionDone(int code, PaFaceDetectFrame frame);

    void onDetectFaceInfo(int code, PaFaceDetectFrame frame);
}
