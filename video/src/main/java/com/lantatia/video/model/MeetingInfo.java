/*
 * Describes one meeting with its topic, host, owning organisation, start time and status. All five
 * are strings with getters and setters, null until set, and nothing here validates them.
 */
package com.lantatia.video.model;

public class MeetingInfo {
    // 会议主题
    private String meetingName;
    // 会议主持
    private String meetingMaster;
    // 所属机构
    private String belongOrg;
    // 会议开始时间
    private String startDate;
    // 会议状态
    private String meetingStatus;
    public String getBelongOrg() {
        return belongOrg;
    }

    public String getMeetingMaster() {
        return meetingMaster;
    }

    public String getMeetingName() {
        return meetingName;
    }

    /**
     * Status is a free-form string; no allowed values are enforced here.
     */
    public String getMeetingStatus() {
        return meetingStatus;
    }

    /**
     * Start time comes back as the stored string; any comparison or sorting by time requires
     * parsing it first.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setBelongOrg(String belongOrg) {
        this.belongOrg = belongOrg;
    }

    public void setMeetingMaster(String meetingMaster) {
        this.meetingMaster = meetingMaster;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setMeetingStatus(String meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
