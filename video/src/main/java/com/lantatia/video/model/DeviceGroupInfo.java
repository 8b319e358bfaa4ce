package com.lantatia.video.model;

/**
 * One entry of the device group list (api.do?devicegrouplist). No field of it is read.
 */
public class DeviceGroupInfo {
}
