/*
 * Request model extending ZbjBaseRequest with one int workShopId, which stays 0 if never set.
 */
package com.renratia.client.biz_space.reservation.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetWorkShopPhoneRequest extends ZbjBaseRequest {

    private int workShopId;	// 工位接口ID

    public int getWorkShopId() {
        return workShopId;
    }

    public void setWorkShopId(int workShopId) {
        this.workShopId = workShopId;
    }
}
