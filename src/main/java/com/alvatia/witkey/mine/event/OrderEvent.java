/*
 * Mutable event carrying a payment result: the order id as text, a success flag and an order type.
 */
package com.alvatia.witkey.mine.event;



/** 订单支付结果：orderType 0 为工具订单，status 为是否支付成功 */
public class OrderEvent {
    private String orderId;
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    private boolean status;
    public boolean isStatus() {
        return status;
    }
    public void setStatus(boolean status) {
        this.status = status;
    }
    /**
     * 0 unless set, which marks a tool order.
     */
    private int orderType;
    public int getOrderType() {
        return orderType;
    }
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
