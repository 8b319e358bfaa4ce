/*
 * Single-method callback that receives a notification message as a string.
 */
package com.lantatia.video.ui.iview;

public interface INotificationCallBack {
    void onNotificationMessage(String value);
}
