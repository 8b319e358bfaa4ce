/*
 * Pairs a Class with a drawable id, a name, an unread count and a visibility flag, all public
 * fields that callers read and change directly.
 */
package com.lantatia.video.model;

/**
 * 导航实体类
 */
public class Nav {
    public Class clazz;
    public int drawableId;
    public String name;
    public int unreadNum=0;
    public boolean isShow=true;
    public Nav(Class clazz, int drawableId, String name,int unreadNum,boolean isShow) {
        this.clazz = clazz;
        this.drawableId = drawableId;
        this.name = name;
        this.unreadNum=unreadNum;
        this.isShow=isShow;
    }
}
