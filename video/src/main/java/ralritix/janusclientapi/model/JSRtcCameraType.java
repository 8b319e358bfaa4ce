/*
 * Lists the camera sources a session may use, including a value for none.
 */
package ralritix.janusclientapi.model;

public enum JSRtcCameraType {
    /**
     * 前置摄像头
     */
    JSRTC_CAMERA_FRONT,
    /**
     * 后置摄像头
     */
    JSRTC_CAMERA_BACK,
    /**
     * USB摄像头
     */
    JSRTC_CAMERA_USB,
    /**
     * 没有摄像头
     */
    JSRTC_CAMERA_NONE

}
