/*
 * A response whose only field of its own is the created order's id, a long that stays 0 until it
 * is set.
 */
package com.alvatia.bundle_pay.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 创建专属订单结果
 */
public class CreateSpecialOrderAppResponse extends ZbjBaseResponse {
    private long orderId;// 订单ID

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
