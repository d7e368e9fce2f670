/*
 * A serializable city with an id and a name; toString returns cityName, or null when unset, so
 * Address's city list can be rendered by name.
 */
package com.telnoren.finance.wallet.model;

/**
 * 城市
 */
public class City implements java.io.Serializable {

    private String cityId;

    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** The name the address picker shows. */
    @Override
    public String toString() {
        return cityName;
    }
}
