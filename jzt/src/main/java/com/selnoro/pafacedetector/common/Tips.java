package com.selnoro.pafacedetector.common;

/**
 * The line shown under the preview for a detector tip or motion code.
 */
public class Tips {

    public static String getDescription(int code) {
        switch (code) {
            case -1:
                return "未检测到人脸";
            case -2:
                return "人脸不符合要求";
            case -3:
                return "检测到多张人脸";
            case -4:
            case 1019:
                return "请勿遮挡眼睛";
            default:
                return "请根据提示完成人脸识别";
        }
    }
}
