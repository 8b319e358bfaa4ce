/*
 * Receives a list of MeetingInfo, or a failure string when the request fails.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.MeetingInfo;

import java.util.List;

public interface IMyMeetingListFragment {
    void onRequesFailure(String result);

    void onMeetingListSucceed(List<MeetingInfo> list);
}
