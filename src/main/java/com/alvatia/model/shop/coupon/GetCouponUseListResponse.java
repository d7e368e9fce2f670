/*
 * Wraps a list of CouponUseItem on top of BaseResponse.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCouponUseListResponse extends BaseResponse {

    private List<CouponUseItem> infosList;

    public List<CouponUseItem> getInfosList() {
        // A null list comes back as a new empty list, never null; that list is not kept, so
        // changes to it do not reach the response.
        return null == infosList ? new ArrayList<CouponUseItem>(0) : infosList;
    }

    public void setInfosList(List<CouponUseItem> infosList) {
        this.infosList = infosList;
    }
}
