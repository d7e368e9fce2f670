/*
 * Returns one coupon id token on top of BaseResponse.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseResponse;

public class ShareCouponIdTokenResponse extends BaseResponse {

    private String couponIdToken;

    public String getCouponIdToken() {
        // Yields an empty string instead of null when no token was set.
        return null == couponIdToken ? "" : couponIdToken;
    }

    public void setCouponIdToken(String couponIdToken) {
        this.couponIdToken = couponIdToken;
    }
}
