/*
 * Receives event details as one ResourcesInfo, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.ResourcesInfo;

public interface INewEventQueryParticularsFragment {
    void onEventInfoSucceed(ResourcesInfo resourcesInfo);

    void onRequesFailure(String message);
}
