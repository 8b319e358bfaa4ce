/*
 * Receives event lists and group search results. A group search result also carries the EventInfo
 * it belongs to.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.EventInfo;
import com.lantatia.video.model.GroupInfo;

import java.util.List;

public interface IEventManagementFragment {
    void onEventList(List<EventInfo> eventInfoList);

    void requestEventListFailure(String result);

    void onSearchGroupSuccess(List<GroupInfo> list, EventInfo eventInfo);

    void onSearchFailure(String message);

}
