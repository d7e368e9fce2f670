/*
 * Holds the result code, message and order id that the network entities share; IDCardVerifyEntity
 * and OCREntity extend it, so one object carries these common fields and its own fields.
 */
package com.telnoren.face.network.entity;

/**
 * 接口返回的公共字段：响应码（"1" 为成功）、响应说明、订单号
 */
public class BaseEntity {

    private String resCode;

    private String resMsg;

    private String orderId;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
