package com.baidu.idl.face.platform;

/**
 * Stand-in for the Baidu face SDK's collection status (the SDK is not served by any registry
 * here): the statuses the app's face screens check.
 */
public enum FaceStatusNewEnum {
    OK,
    DetectRemindCodeTimeout
}
