/*
 * Holds aggregate figures: two sums kept as Strings and two lists of WorkingTypeInfo, whose
 * elements give counts per task category.
 */
package com.lantatia.video.model;

import java.util.List;

public class TaskStatisticsInfo {


    /*
           "feedbackSum": "反馈总数",
              "memberStatisicsList" 队员统计表
              "taskSum": "任务总数",
    */

    private String feedbackSum;

    private List<WorkingTypeInfo> memberStatisicsList;

    /**
     * policeStatisicsList has the same element type as memberStatisicsList, so the two lists are
     * told apart only by the field that holds them.
     */
    private List<WorkingTypeInfo> policeStatisicsList;

    /**
     * taskSum and feedbackSum are Strings, so adding or comparing them needs parsing and handling
     * of null or non-numeric text.
     */
    private String taskSum;


    public String getFeedbackSum() {
        return feedbackSum;
    }

    public List<WorkingTypeInfo> getMemberStatisicsList() {
        return memberStatisicsList;
    }

    public List<WorkingTypeInfo> getPoliceStatisicsList() {
        return policeStatisicsList;
    }


    public String getTaskSum() {
        return taskSum;
    }


    public void setFeedbackSum(String feedbackSum) {
        this.feedbackSum = feedbackSum;
    }

    public void setMemberStatisicsList(List<WorkingTypeInfo> memberStatisicsList) {
        this.memberStatisicsList = memberStatisicsList;
    }

    public void setPoliceStatisicsList(List<WorkingTypeInfo> policeStatisicsList) {
        this.policeStatisicsList = policeStatisicsList;
    }


    public void setTaskSum(String taskSum) {
        this.taskSum = taskSum;
    }
}
