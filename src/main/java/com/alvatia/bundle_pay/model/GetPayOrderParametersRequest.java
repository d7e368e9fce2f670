/*
 * Carries the order id as a String, so a long id from an order-creation response must be converted
 * before it is set here.
 */
package com.alvatia.bundle_pay.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 获取支付参数请求
 */
public class GetPayOrderParametersRequest extends ZbjBaseRequest {
    private String orderId;// 订单ID

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
