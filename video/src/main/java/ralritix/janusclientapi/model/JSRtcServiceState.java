/*
 * Four server connection states: connected, disconnected, reconnecting, and reconnected.
 */
package ralritix.janusclientapi.model;

public enum JSRtcServiceState {
    /**
     * 连接成功
     */
    JSRTC_SERVER_CONNECTION_SUCCESS,
    /**
     * 连接断开
     */
    JSRTC_SERVER_DISCONNECT,
    /**
     * 重新连接中
     */
    JSRTC_SERVER_RECONNECT,
    /**
     * 重新连接成功
     */
    JSRTC_SERVER_RECONNECT_SUCCESS
}
