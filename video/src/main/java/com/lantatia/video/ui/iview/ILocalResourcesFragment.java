/*
 * Upload results and failures both carry a type string beside the message. A separate boolean
 * callback updates the resource selection.
 */
package com.lantatia.video.ui.iview;

public interface ILocalResourcesFragment {
    void updateSelectResources(boolean b);

    void onUploadSucceed(String result, String type);

    void onRequestFailure(String message, String type);
}
