/*
 * Describes one function entry with a name, an order value and an unread message count.
 */
package com.lantatia.video.model;

public class HomeInfo {
    // 功能状态名称
    private String functionname;
    // 功能状态顺序
    private String functionorder;
    // 未读消息
    private int unreadNum=0;
    public String getFunctionname() {
        return functionname;
    }

    /**
     * Order is a string, so comparing it as text puts "10" before "9"; parse it first if numeric
     * order is needed.
     */
    public String getFunctionorder() {
        return functionorder;
    }

    /**
     * Starts at 0 rather than null because it is a primitive int.
     */
    public int getUnreadNum() {
        return unreadNum;
    }

    public void setFunctionname(String functionname) {
        this.functionname = functionname;
    }

    public void setFunctionorder(String functionorder) {
        this.functionorder = functionorder;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
