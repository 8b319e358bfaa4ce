/*
 * Holds one team record: String fields for ids, names, score and audit data, a MemberInfo list in
 * teamRelations, and an isSelect flag. Accessors store and return values as given, so
 * teamRelations starts null and is shared by reference, and isSelect starts false. Nothing here
 * ties memberCount to the size of teamRelations, so each is set on its own.
 */
package com.lantatia.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes teamRelations along with its MemberInfo elements. Those elements are
 * Serializable, but the list object itself must be serializable too. No serialVersionUID is
 * declared, so the JVM derives one from the fields.
 */
public class OrganizeTeamInfo implements Serializable{

    private String captainId;

    private String createBy;//创建者
    private String createDate;
    private String createName;
    private String id;
    private String isDel;//状态

    /**
     * Held as a String, so the caller must parse it before doing arithmetic or comparing it with
     * the list size.
     */
    private String memberCount;//人数

    private String teamId;//组编号
    private String teamName;
    /**
     * Also a String, with no numeric check or conversion here.
     */
    private String teamScore;//积分
    private String teamType;//类型
    private String updateBy;//更新 ID
    private String updateDate;
    private String updateName;

    private List<MemberInfo> teamRelations;//组成员

    /**
     * Its accessors are isSelect and setSelect, named without the field's is prefix. The flag is
     * serialized along with the data fields.
     */
    private boolean isSelect=false;//是否选择

    public String getCaptainId() {
        return captainId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateName() {
        return createName;
    }

    public String getId() {
        return id;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public List<MemberInfo> getTeamRelations() {
        return teamRelations;
    }

    public String getTeamScore() {
        return teamScore;
    }

    public String getTeamType() {
        return teamType;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateName() {
        return updateName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCaptainId(String captainId) {
        this.captainId = captainId;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamRelations(List<MemberInfo> teamRelations) {
        this.teamRelations = teamRelations;
    }

    public void setTeamScore(String teamScore) {
        this.teamScore = teamScore;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }
}
