/*
 * Receives a list of device groups, or a failure message when the lookup fails.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.DeviceGroupInfo;

import java.util.List;

public interface IDeviceQueryFragment {
    void onDeviceGroupList(List<DeviceGroupInfo> deviceInfoList);

    void onDeviceGroupFailure(String message);
}
