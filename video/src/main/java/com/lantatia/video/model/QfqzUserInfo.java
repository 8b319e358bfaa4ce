/*
 * Pairs a UserInfo with a captain flag, an int total score and a list of FeedbackInfo. totalScore
 * starts at 0 and the flag at false until they are set.
 */
package com.lantatia.video.model;

import java.util.List;

public class QfqzUserInfo {
    private boolean isCaptain;

    private List<FeedbackInfo> taskFeedbackInfos;

    private int totalScore;

    private UserInfo userInfo;

    public List<FeedbackInfo> getTaskFeedbackInfos() {
        return taskFeedbackInfos;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Because the boolean accessors are isCaptain() and setCaptain, the JavaBean property name is
     * captain, not isCaptain.
     */
    public boolean isCaptain() {
        return isCaptain;
    }

    public void setCaptain(boolean captain) {
        isCaptain = captain;
    }

    public void setTaskFeedbackInfos(List<FeedbackInfo> taskFeedbackInfos) {
        this.taskFeedbackInfos = taskFeedbackInfos;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
