/*
 * Holds a task's id, a class name string, a type and a tab as plain mutable fields, with three
 * constructors for different amounts of known data.
 */
package com.dorvitro.jzt.entity;

public class ADTaskBean {
    private int taskId;
    private String taskClass;
    private int taskType;
    private int taskTab;


    public ADTaskBean(int taskId, String taskClass, int taskType, int taskTab) {
        this.taskId = taskId;
        this.taskClass = taskClass;
        this.taskType = taskType;
        this.taskTab = taskTab;
    }

    /**
     * Leaves taskTab at its default 0, so an unset tab cannot be told apart from tab 0.
     */
    public ADTaskBean(int taskId, String taskClass, int taskType) {
        this.taskId = taskId;
        this.taskClass = taskClass;
        this.taskType = taskType;
    }

    /**
     * All fields start at 0 or null until the setters fill them.
     */
    public ADTaskBean() {
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskClass() {
        return taskClass;
    }

    public void setTaskClass(String taskClass) {
        this.taskClass = taskClass;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskTab() {
        return taskTab;
    }

    public void setTaskTab(int taskTab) {
        this.taskTab = taskTab;
    }
}
