/*
 * Plain data holder for a payment confirmation request. It adds the order ID, payment channel,
 * payment password, SMS verification code and key, and a risk-control parameter to the base
 * request fields, and each field has a getter and setter that do no validation.
 */
package com.alvatia.bundle_pay.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 支付确认请求实体
 */
public class PayRequest extends ZbjBaseRequest {
    private String frmsOperDfp;// 风控参数
    private String password;// 支付密码
    private String orderId;// 订单ID
    /**
     * A primitive int, so a request whose channel was never set carries 0 rather than null.
     */
    private int paychnid;// 支付通道ID
    private String smsCode;// 短信校验码
    private String smsKey;// 短信密钥

    public String getFrmsOperDfp() {
        return frmsOperDfp;
    }

    public void setFrmsOperDfp(String frmsOperDfp) {
        this.frmsOperDfp = frmsOperDfp;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPaychnid() {
        return paychnid;
    }

    public void setPaychnid(int paychnid) {
        this.paychnid = paychnid;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsKey() {
        return smsKey;
    }

    public void setSmsKey(String smsKey) {
        this.smsKey = smsKey;
    }
}
