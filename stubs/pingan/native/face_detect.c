/*
 * Stand-in for the Ping An face SDK's native library libface_detect, which FaceDetectActivity loads
 * (System.loadLibrary("face_detect")). The SDK's engine is not served; the stand-in detector
 * (com.pingan.ai.face.manager.PaFaceDetectorManager) calls no native code, so this library holds
 * nothing but its version. jzt/pom.xml builds it with gcc for the machine at hand.
 */
const char face_detect_stand_in_version[] = "stand-in 1";
