package com.pingan.ai.face.entity;

/**
 * Stand-in for the Ping An face SDK's detected frame, which the detector hands to its listener.
 * FaceDetectActivity only receives it, so it carries nothing.
 */
public class PaFaceDetectFrame {
}
