/*
 * A response for creating an order that adds only a long orderId, which reads as 0 until it is
 * set.
 */
package com.alvatia.bundle_pay.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 创建vas服务订单结果
 */
public class CreateVasOrderAppResponse extends ZbjBaseResponse {
    private long orderId;// 订单ID

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
