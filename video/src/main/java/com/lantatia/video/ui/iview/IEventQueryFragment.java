/*
 * Receives a list of events, or a failure string when the request fails.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.EventInfo;

import java.util.List;

public interface IEventQueryFragment {
    void onEventList(List<EventInfo> eventInfoList);

    void requestEventListFailure(String result);
}
