/*
 * Payment parameters held in GetPaymentParamsGet.data. Every field, amount and userId included, is
 * a String, so numeric use needs parsing.
 */
package com.alvatia.witkey.rake.getPaymentParams;

import java.io.Serializable;

public class PaymentParams implements Serializable {
    public String outTradeNo;
    public String paymentParams;
    public String amount;
    public String userId;
    public String subject;
    public String subjectCheck;
    public String sign;
    public String requestNo;
    public String subBizData;
    public String partnerId;
    public String chargeOrigin;
}
