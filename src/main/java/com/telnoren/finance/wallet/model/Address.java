/*
 * A serializable province entry holding an id, a name and its cities, where toString returns
 * provName so that a widget rendering the object shows the name.
 */
package com.telnoren.finance.wallet.model;

/**
 * 省份及其下属城市
 */
public class Address implements java.io.Serializable {

    private String provId;

    private String provName;

    /**
     * Stays null until setCityInfos runs; nothing here defaults it to an empty list.
     */
    private java.util.List<City> cityInfos;

    public String getProvId() {
        return provId;
    }

    public void setProvId(String provId) {
        this.provId = provId;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public java.util.List<City> getCityInfos() {
        return cityInfos;
    }

    public void setCityInfos(java.util.List<City> cityInfos) {
        this.cityInfos = cityInfos;
    }

    /** The name the address picker shows. */
    @Override
    public String toString() {
        // Returns null when provName was never set.
        return provName;
    }
}
