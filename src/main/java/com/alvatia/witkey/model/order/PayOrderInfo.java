/*
 * Serializable holder of the order id, reward, paid amount and phone, all as Strings, used to pass
 * payment details as one object. It mirrors OrderInfoResponse field for field but does not extend
 * BaseResponse, and nothing here validates or converts the amounts.
 */
package com.alvatia.witkey.model.order;

import java.io.Serializable;

/**
 * 确定支付订单信息
 */
public class PayOrderInfo implements Serializable {

    /**
     * Explicit id keeps the serialized identity fixed instead of computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String amount;// 任务赏金

    private String orderId;// 订单ID

    private String payAmount;// 实际支付赏金

    private String tel;// 手机号

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getTel() {
        return tel;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
