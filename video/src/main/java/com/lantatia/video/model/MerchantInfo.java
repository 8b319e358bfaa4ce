/*
 * Holds one merchant record as ten String fields, each with a plain getter and setter and no
 * validation or conversion. All fields start null, so callers must handle null until a setter
 * runs. Fields such as searchTimes and cfTimes also stay Strings here, and any parsing is left to
 * the code that reads them.
 */
package com.lantatia.video.model;

import java.io.Serializable;

/**
 * It is Serializable without a declared serialVersionUID, so the JVM computes the id from the
 * class shape and any change to the fields changes it.
 */
public class MerchantInfo implements Serializable{
    private String customerAddress;
    private String customerName;
    private String tel;
    /**
     * Fields ending in Temp are stored and returned exactly as given, and nothing here maps or
     * decodes them.
     */
    private String busClassTemp;
    private String busTypeTemp;
    private String statusTemp;
    private String belongAreaTemp;
    private String busOwner;
    private String searchTimes;
    private String cfTimes;

    public String getBelongAreaTemp() {
        return belongAreaTemp;
    }

    public String getBusClassTemp() {
        return busClassTemp;
    }

    public String getBusOwner() {
        return busOwner;
    }

    public String getBusTypeTemp() {
        return busTypeTemp;
    }

    public String getCfTimes() {
        return cfTimes;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getSearchTimes() {
        return searchTimes;
    }

    public String getStatusTemp() {
        return statusTemp;
    }

    public String getTel() {
        return tel;
    }

    public void setBelongAreaTemp(String belongAreaTemp) {
        this.belongAreaTemp = belongAreaTemp;
    }

    public void setBusClassTemp(String busClassTemp) {
        this.busClassTemp = busClassTemp;
    }

    public void setBusOwner(String busOwner) {
        this.busOwner = busOwner;
    }

    public void setBusTypeTemp(String busTypeTemp) {
        this.busTypeTemp = busTypeTemp;
    }

    public void setCfTimes(String cfTimes) {
        this.cfTimes = cfTimes;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setSearchTimes(String searchTimes) {
        this.searchTimes = searchTimes;
    }

    public void setStatusTemp(String statusTemp) {
        this.statusTemp = statusTemp;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
