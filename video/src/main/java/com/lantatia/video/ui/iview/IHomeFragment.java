/*
 * Receives the home list on success, or a message on failure.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.HomeInfo;

import java.util.List;

public interface IHomeFragment {
    void onHomeListSucceed(List<HomeInfo> list);

    void onHomeListFailure(String message);

}
