/*
 * Receives a device list on success, or a message on failure.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.DeviceInfo;

import java.util.List;

public interface IDeviceFragment {

    void onDeviceList(List<DeviceInfo> deviceInfoList);

    void onDeviceFailure(String message);

}
