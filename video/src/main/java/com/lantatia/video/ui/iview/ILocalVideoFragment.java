/*
 * Receives an upload result string, or a failure message.
 */
package com.lantatia.video.ui.iview;

public interface ILocalVideoFragment {
    void onRequestFailure(String message);

    void onUploadSucceed(String result);
}
