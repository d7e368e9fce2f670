/*
 * Response holding one order's reward, paid amount, id and phone as Strings; PayOrderInfo has the
 * same four fields, so copying between them goes field by field.
 */
package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseResponse;

/**
 * 订单信息Response
 */
public class OrderInfoResponse extends BaseResponse {

    private String amount;// 任务赏金

    private String orderId;// 订单ID

    /**
     * Kept as text beside amount; nothing here computes or checks one against the other.
     */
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
