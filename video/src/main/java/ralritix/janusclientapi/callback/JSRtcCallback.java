/*
 * Listener interface through which the engine reports room and call events to the app: users
 * joining or leaving, leaving the channel, errors, a missing room, screenshots, camera switches
 * and service state.
 */
package ralritix.janusclientapi.callback;

import ralritix.janusclientapi.model.JSRtcCameraType;
import ralritix.janusclientapi.model.JSRtcServiceState;
import ralritix.janusclientapi.model.StreamModel;

public interface JSRtcCallback {


    void onUserJoined(StreamModel localOrRemoteStreamModel);

    void onUserLeave(String who);

    void onUserVideoStart();

    void onUserAudioStop();

    /**用户离开当前频道
     */
    void onLeaveChannel();

    /**警告错误码
     */
    void onJSRtcError(String reason);

    /**无此房间
     */
    void onNoSuchRoom();

    /**截屏成功
     */
    void onScreenshotsSuccess(String path);

    /**切换摄像头状态监听
     */
    void onCameraTypeSwitchCompleted(JSRtcCameraType cameraType);

    /**状态回调
     * @param state 状态
     */
    void onJSRtcServiceState(JSRtcServiceState state);
}
