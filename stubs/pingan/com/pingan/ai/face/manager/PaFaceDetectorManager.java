// Stand-in for the Ping An face SDK's detector (a native face and liveness engine that no registry
// serves). It takes the settings, motions, listener and preview frames that FaceDetectActivity
// gives it; it has no engine, so it never finds a face and reports nothing.
package com.pingan.ai.face.manager;

import android.app.Activity;

import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.util.List;

public class PaFaceDetectorManager {
    private static PaFaceDetectorManager instance;

    public static synchronized PaFaceDetectorManager getInstance() {
        if (instance == null) {
            instance = new PaFaceDetectorManager();
        }
        return instance;
    }

    public void initFaceDetector(Activity activity) {
    }

    public void setIsDetectAlive(boolean detectAlive) {
    }

    public void setLiveModel(int liveModel) {
    }

    public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
    }

    public void setMotions(List<Integer> motions) {
    }

    public void startFaceDetect() {
    }

    public void stopFaceDetect() {
    }

    public void detectPreviewFrame(int index, byte[] data, int cameraMode, int cameraOri, int width, int height) {
    }

    public void collectLog() {
    }

    public void relase() {
    }
}
