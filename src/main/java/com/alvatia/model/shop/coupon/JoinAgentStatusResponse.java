/*
 * Reports two agreement statuses as ints on top of BaseResponse, read through plain getters.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseResponse;

/**
 * 是否签署过分销商协议
 */
public class JoinAgentStatusResponse extends BaseResponse {

    /**
     * 优惠券分享协议 0 未签 1 已签
     */
    private int couponProtocolStatus;
    /**
     * 主协议 0 未签 1 已签
     */
    private int masterProtocolStatus;

    /**
     * An int field defaults to 0, so a status that is never set reads as unsigned.
     */
    public int getCouponProtocolStatus() {
        return couponProtocolStatus;
    }

    public void setCouponProtocolStatus(int couponProtocolStatus) {
        this.couponProtocolStatus = couponProtocolStatus;
    }

    public int getMasterProtocolStatus() {
        return masterProtocolStatus;
    }

    public void setMasterProtocolStatus(int masterProtocolStatus) {
        this.masterProtocolStatus = masterProtocolStatus;
    }
}
