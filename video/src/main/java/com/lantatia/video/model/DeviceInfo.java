/*
 * Plain serializable record of a device's name, owning organisation and group name. All three are
 * strings with no validation, and each is null until its setter is called.
 */
package com.lantatia.video.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String deviceName;
    private String belongOrg;
    private String groupName;
    public String getBelongOrg() {
        return belongOrg;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setBelongOrg(String belongOrg) {
        this.belongOrg = belongOrg;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
