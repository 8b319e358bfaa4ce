/*
 * Tells the implementer whether a room exists; the case where it does not comes with a message.
 */
package com.lantatia.video.ui.iview;

public interface IWaitVideoCallFragment {
    /**
     * 房间存在
     */
    void onRoomExist();

    /**
     * 房间不存在
     */
    void onRoomInexistence(String msg);
}
