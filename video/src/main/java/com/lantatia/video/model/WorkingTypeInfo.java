/*
 * Holds one row of counts for a taskCategory: publish, started, not-started and two feedback sums,
 * all kept as Strings. TaskStatisticsInfo collects these rows in its two lists.
 */
package com.lantatia.video.model;

public class WorkingTypeInfo {

    /**
     * Because every count is a String, totalling rows means parsing each value, and the caller
     * must handle null or non-numeric text.
     */
    private String memberFeedBackSum;
    private String personInfoFeedBackSum;
    private String publishSum;
    /**
     * Nothing here stops two rows in the same list from having the same taskCategory.
     */
    private String taskCategory;
    private String taskNotStartSum;
    private String taskStartSum;

    public String getMemberFeedBackSum() {
        return memberFeedBackSum;
    }

    public String getPersonInfoFeedBackSum() {
        return personInfoFeedBackSum;
    }

    public String getPublishSum() {
        return publishSum;
    }

    public String getTaskCategory() {
        return taskCategory;
    }

    public String getTaskNotStartSum() {
        return taskNotStartSum;
    }

    public String getTaskStartSum() {
        return taskStartSum;
    }

    public void setMemberFeedBackSum(String memberFeedBackSum) {
        this.memberFeedBackSum = memberFeedBackSum;
    }

    public void setPersonInfoFeedBackSum(String personInfoFeedBackSum) {
        this.personInfoFeedBackSum = personInfoFeedBackSum;
    }

    public void setPublishSum(String publishSum) {
        this.publishSum = publishSum;
    }

    public void setTaskCategory(String taskCategory) {
        this.taskCategory = taskCategory;
    }

    public void setTaskNotStartSum(String taskNotStartSum) {
        this.taskNotStartSum = taskNotStartSum;
    }

    public void setTaskStartSum(String taskStartSum) {
        this.taskStartSum = taskStartSum;
    }


}
