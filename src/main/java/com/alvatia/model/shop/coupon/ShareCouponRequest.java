/*
 * Holds the parameters for sharing a coupon on top of BaseRequest: the coupon id plus two int
 * codes for channel and source.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseRequest;

public class ShareCouponRequest extends BaseRequest {

    /**
     * The coupon id is a long, matching the id type in CouponItem.
     */
    private long couponId;
    /**
     * 分享渠道
     */
    private int shareChannel;
    /**
     * 分享来源
     */
    private int shareSource;

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }
}
