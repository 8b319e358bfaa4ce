// Stand-in for the Ping An face SDK's detector (a native face and liveness engine that no registry
// serves). It keeps the settings, motions and listener that FaceDetectActivity gives it, and takes
// the preview frames; it has no engine, so it never finds a face and reports nothing.
package com.pingan.ai.face.manager;

import android.app.Activity;

import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.util.ArrayList;
import java.util.List;

public class PaFaceDetectorManager {
    private static PaFaceDetectorManager instance;

    private Activity activity;
    private boolean detectAlive;
    private int liveModel;
    private OnPaFaceDetectorListener listener;
    private final List<Integer> motions = new ArrayList<>();
    private boolean detecting;

    public static synchronized PaFaceDetectorManager getInstance() {
        if (instance == null) {
            instance = new PaFaceDetectorManager();
        }
        return instance;
    }

    public void initFaceDetector(Activity activity) {
        this.activity = activity;
    }

    public void setIsDetectAlive(boolean detectAlive) {
        this.detectAlive = detectAlive;
    }

    public void setLiveModel(int liveModel) {
        this.liveModel = liveModel;
    }

    public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        this.listener = listener;
    }

    public void setMotions(List<Integer> motions) {
        this.motions.clear();
        this.motions.addAll(motions);
    }

    public void startFaceDetect() {
        detecting = true;
    }

    public void stopFaceDetect() {
        detecting = false;
    }

    public void detectPreviewFrame(int index, byte[] data, int cameraMode, int cameraOri, int width, int height) {
        // no engine: the frame is looked at by nothing
    }

    public void collectLog() {
    }

    public void relase() {
        detecting = false;
        listener = null;
        activity = null;
    }
}
