/*
 * Bundles one QfqzTaskInfo with an OrganizeTeamInfo and a list of FeedbackInfo. Each is set and
 * read on its own, and nothing ties them to the same task.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the task, team and feedback objects, so their classes must
 * be serializable too.
 */
public class TaskDetailsInfo implements Serializable {

    private List<FeedbackInfo> feedbackInfos;

    private QfqzTaskInfo taskInfo;

    private OrganizeTeamInfo teamInfo;

    public List<FeedbackInfo> getFeedbackInfos() {
        return feedbackInfos;
    }

    public QfqzTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public OrganizeTeamInfo getTeamInfo() {
        return teamInfo;
    }

    public void setFeedbackInfos(List<FeedbackInfo> feedbackInfos) {
        this.feedbackInfos = feedbackInfos;
    }

    public void setTaskInfo(QfqzTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setTeamInfo(OrganizeTeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }
}
