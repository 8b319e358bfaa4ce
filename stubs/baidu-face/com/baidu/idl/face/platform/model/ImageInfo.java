package com.baidu.idl.face.platform.model;

/**
 * Stand-in for the Baidu face SDK's collected image (the SDK is not served by any registry here).
 */
public class ImageInfo {
}
