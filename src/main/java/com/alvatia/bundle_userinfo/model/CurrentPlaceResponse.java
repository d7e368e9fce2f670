/*
 * Response giving the province and city for the current location; provinceId and cityId are
 * strings here, while GetUserAddressResponse holds the same kind of ids as ints.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 当前位置对应的省市
 */
public class CurrentPlaceResponse extends ZbjBaseResponse {

    private String provinceId;
    private String cityId;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
