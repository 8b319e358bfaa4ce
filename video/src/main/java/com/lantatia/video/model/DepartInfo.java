/*
 * Serializable department record holding two id, name and code pairs (departId/id,
 * departName/name, departCode/code), a parent id pId, a member list and a selection flag. Each
 * pair is stored separately, so setting one never fills the other.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

public class DepartInfo implements Serializable {
    private String departId;
    private String departName;
    private String id;
    private String name;
    private String departCode;
    private String code;
    /**
     * The list reference is stored and returned as is, not copied, and it is null until
     * setUserData runs.
     */
    private List<MemberInfo> userData;
    private String pId;
    /**
     * Starts false; setSelect changes it and isSelect reads it back.
     */
    private boolean isSelect=false;
    public String getCode() {
        return code;
    }

    public String getDepartId() {
        return departId;
    }

    public String getDepartName() {
        return departName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MemberInfo> getUserData() {
        return userData;
    }

    /**
     * Getter and setter use the lowercase p form, getpId/setpId, matching the field name.
     */
    public String getpId() {
        return pId;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUserData(List<MemberInfo> userData) {
        this.userData = userData;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
