// Stand-in for the Ping An face SDK's detected frame, which the detector hands to its listener.
// FaceDetectActivity only receives it, so it carries nothing.
package com.pingan.ai.face.entity;

public class PaFaceDetectFrame {
}
