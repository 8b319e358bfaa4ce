/*
 * Receives task details as one ResourcesInfo, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.ResourcesInfo;

public interface INewTaskQueryDetailsFragment {
    void onTaskList(ResourcesInfo resourcesInfo);

    void onRequestFailure(String message);
}
