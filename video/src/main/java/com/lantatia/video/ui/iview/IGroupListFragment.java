/*
 * Receives a list of groups, or a failure string when loading fails.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.GroupInfo;

import java.util.List;

public interface IGroupListFragment {
    void onGroupListSucceed(List<GroupInfo> list);

    void onGroupListFailure(String result);
}
