/*
 * Request sending the user's current location; latitude and longitude are held as strings, not
 * numbers, so any parsing or formatting is left to the code that sets them.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 用户当前位置
 */
public class CurrentPlaceRequest extends ZbjBaseRequest {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
