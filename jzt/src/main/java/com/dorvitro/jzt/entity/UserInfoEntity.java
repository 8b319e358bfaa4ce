/*
 * Groups a permissions string and a roles string with a user object and a profile object, and
 * prints all four through toString.
 */
package com.dorvitro.jzt.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable{

    private String permissions;
    private String roles;
    /**
     * Because the class is Serializable, serializing an instance with a non-null tblUser or
     * tblUserProfile works only if those types are serializable too.
     */
    private TblUserEntity tblUser;
    private TblUserProfileEntity tblUserProfile;

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public TblUserEntity getTblUser() {
        return tblUser;
    }

    public void setTblUser(TblUserEntity tblUser) {
        this.tblUser = tblUser;
    }

    public TblUserProfileEntity getTblUserProfile() {
        return tblUserProfile;
    }

    public void setTblUserProfile(TblUserProfileEntity tblUserProfile) {
        this.tblUserProfile = tblUserProfile;
    }

    @Override
    public String toString() {
        // The two strings are printed in quotes and the nested objects through their own toString;
        // a null field prints as null.
        return "UserInfoEntity{" +
                "permissions='" + permissions + '\'' +
                ", roles='" + roles + '\'' +
                ", tblUser=" + tblUser +
                ", tblUserProfile=" + tblUserProfile +
                '}';
    }
}
