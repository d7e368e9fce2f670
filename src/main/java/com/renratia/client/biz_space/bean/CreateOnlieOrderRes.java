package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 创建订单结果
 */
public class CreateOnlieOrderRes extends ZbjBaseResponse {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
