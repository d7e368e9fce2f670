/*
 * Response model for a workshop phone number; the getter turns null into an empty string, so
 * callers never receive null.
 */
package com.renratia.client.biz_space.reservation.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class GetWorkShopPhoneResponse extends ZbjBaseResponse{
    private String workShopPhoneNumber; // 工位客服号码

    public String getWorkShopPhoneNumber() {
        return workShopPhoneNumber == null ? "" : workShopPhoneNumber;
    }

    public void setWorkShopPhoneNumber(String workShopPhoneNumber) {
        this.workShopPhoneNumber = workShopPhoneNumber;
    }
}
