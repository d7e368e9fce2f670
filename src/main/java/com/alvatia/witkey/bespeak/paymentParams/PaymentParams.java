/*
 * Holds the payment parameters returned by PaymentParamsGet, all as strings, including the amount,
 * trade and request numbers, payer and a signature.
 */
package com.alvatia.witkey.bespeak.paymentParams;

import java.io.Serializable;

public class PaymentParams implements Serializable {

    /** 支付参数，支付宝app支付或者微信app支付参数 */
    public String paymentParams;
    public String outTradeNo;
    public String amount;
    public String chargeOrigin;
    /** 充值人 */
    public String userId;
    public String partnerId;
    public String sign;
    public String requestNo;
    /** 自定义参数 非必填*/
    public String subBizData;
    public String subject;
    public String subjectCheck;
}
