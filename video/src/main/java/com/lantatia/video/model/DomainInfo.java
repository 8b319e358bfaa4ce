/*
 * Stores one address entry tied to a user id. The entry has a numeric id, the address, a display
 * name and a flag marking whether it is the current address. It can be built empty or with all
 * five fields at once, and nothing here checks that only one entry is marked current.
 */
package com.lantatia.video.model;

public class DomainInfo {

    /**
     * Boxed Long, so it is null when the empty constructor is used and setId is never called.
     */
    private Long id;
    //地址
    private String domainName;
    //判断是不是当前的地址
    private boolean localDomain;
    //地址名称
    private String designation;
    //用户id
    private String currUserId;

    /**
     * Assigns all five fields in the order given, storing nulls as is.
     */
    public DomainInfo(Long id, String domainName, boolean localDomain,
            String designation, String currUserId) {
        this.id = id;
        this.domainName = domainName;
        this.localDomain = localDomain;
        this.designation = designation;
        this.currUserId = currUserId;
    }

    public DomainInfo() {
    }

    public String getCurrUserId() {
        return currUserId;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDomainName() {
        return domainName;
    }

    public Long getId() {
        return id;
    }

    /**
     * Reads the same field as isLocalDomain(), so either getter can be used.
     */
    public boolean getLocalDomain() {
        return localDomain;
    }

    public void setCurrUserId(String currUserId) {
        this.currUserId = currUserId;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalDomain(boolean localDomain) {
        this.localDomain = localDomain;
    }

    public boolean isLocalDomain() {
        return localDomain;
    }
}
