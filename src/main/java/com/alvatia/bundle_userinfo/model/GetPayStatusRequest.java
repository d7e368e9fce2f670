/*
 * Request for an order's payment status: orderId is a string, and type is an int that reads 0 when
 * not set.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 订单支付状态
 */
public class GetPayStatusRequest extends ZbjBaseRequest {

    private String orderId;

    private int type;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
