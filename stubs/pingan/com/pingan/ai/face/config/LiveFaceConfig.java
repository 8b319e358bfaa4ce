// Stand-in for the Ping An face SDK's liveness settings (the SDK is not served by any registry).
// Only the model constant that FaceDetectActivity passes to PaFaceDetectorManager.setLiveModel.
package com.pingan.ai.face.config;

public class LiveFaceConfig {
    public static final int LIVE_MODEL_900K = 1;
}
