/*
 * Describes one user's profile as a mutable bean: twenty-five String fields covering identity,
 * organisation, police, role and work-type details, plus a long chatIndex. Every accessor only
 * stores or returns its field, so nothing keeps related fields, such as an id and its matching
 * name, consistent. A String field that was never set reads as null; chatIndex reads as 0.
 * QfqzUserInfo wraps an instance of this class together with a captain flag and a score.
 */
package com.lantatia.video.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding or
 * removing a member changes that value, and data serialized earlier will then fail to deserialize.
 */
public class UserInfo implements Serializable {

    private String authStatus;

    private String avatar;

    /**
     * belongOrg, belongOrgCode, belongOrgId and belongOrgName are four separate strings, and
     * setting one never updates the others. Code that changes a user's organisation must set all
     * four.
     */
    private String belongOrg;

    private String belongOrgCode;

    private String belongOrgId;

    private String belongOrgName;

    private String citizenNo;

    private String company;

    private String designation;

    private String empNo;

    private String idCard;

    private String mobilePhone;

    /**
     * The police-prefixed fields stand apart from belongOrg and realName. policeRealName and
     * realName may differ, and neither is copied into the other.
     */
    private String policeBelongOrg;

    private String policeNo;

    private String policeRealName;

    private String post;

    private String realName;

    /**
     * roleIds and roleNames each hold one String rather than a list, so splitting them, and
     * pairing an id with its name, happens outside this class.
     */
    private String roleIds;

    private String roleNames;

    private String sessionId;

    private String teamName;

    private String userId;

    private String userName;

    /**
     * workType and workTypeName are likewise independent, so a code and its display text can
     * disagree when only one of them is set.
     */
    private String workType;

    private String workTypeName;

    /**
     * chatIndex is a primitive long, so it starts at 0 and cannot be null, unlike every other
     * field here. Its accessors sit at the end of the class.
     */
    private long chatIndex;

    public String getAuthStatus() {
        return authStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBelongOrg() {
        return belongOrg;
    }

    public String getBelongOrgCode() {
        return belongOrgCode;
    }

    public String getBelongOrgId() {
        return belongOrgId;
    }

    public String getBelongOrgName() {
        return belongOrgName;
    }

    public String getCitizenNo() {
        return citizenNo;
    }

    public String getCompany() {
        return company;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPoliceBelongOrg() {
        return policeBelongOrg;
    }

    public String getPoliceNo() {
        return policeNo;
    }

    public String getPoliceRealName() {
        return policeRealName;
    }

    public String getPost() {
        return post;
    }

    public String getRealName() {
        return realName;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWorkType() {
        return workType;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBelongOrg(String belongOrg) {
        this.belongOrg = belongOrg;
    }

    public void setBelongOrgCode(String belongOrgCode) {
        this.belongOrgCode = belongOrgCode;
    }

    public void setBelongOrgId(String belongOrgId) {
        this.belongOrgId = belongOrgId;
    }

    public void setBelongOrgName(String belongOrgName) {
        this.belongOrgName = belongOrgName;
    }

    public void setCitizenNo(String citizenNo) {
        this.citizenNo = citizenNo;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPoliceBelongOrg(String policeBelongOrg) {
        this.policeBelongOrg = policeBelongOrg;
    }

    public void setPoliceNo(String policeNo) {
        this.policeNo = policeNo;
    }

    public void setPoliceRealName(String policeRealName) {
        this.policeRealName = policeRealName;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public long getChatIndex() {
        return chatIndex;
    }

    public void setChatIndex(long chatIndex) {
        this.chatIndex = chatIndex;
    }
}
