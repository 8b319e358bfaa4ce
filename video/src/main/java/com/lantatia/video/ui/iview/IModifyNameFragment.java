/*
 * Receives a no-argument success notice, or a failure message.
 */
package com.lantatia.video.ui.iview;

public interface IModifyNameFragment {
    void onModifyNameSucceed();

    void onRequestFailure(String message);
}
