/*
 * Holds the values returned for starting payment on an order: merchant and user ids, trade and
 * request numbers, the amount, a signature, subject text and extra business data. It only stores
 * and returns them; nothing here builds or checks the signature.
 */
package com.alvatia.bundle_pay.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 支付参数（收银台启动参数）
 */
public class GetPayOrderParametersResponse extends ZbjBaseResponse {
    private String partnerId;// 商户ID
    private String outTradeNo;// 外部交易号
    /**
     * A binary double, so a value such as 0.1 is not held exactly; formatting or comparing it
     * needs care.
     */
    private double amount;// 金额
    private String userId;// 用户ID
    private String sign;// 签名
    /**
     * Primitive ints default to 0 when never set, which cannot be told apart from a 0 that was
     * set.
     */
    private int chargeOrigin;// 收费来源
    private int subjectCheck;// 主体校验
    private String subject;// 商品名称
    private String requestNo;// 请求号
    /**
     * An opaque string here; any structure inside it is left to whoever reads it.
     */
    private String subBizData;// 业务数据

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getChargeOrigin() {
        return chargeOrigin;
    }

    public void setChargeOrigin(int chargeOrigin) {
        this.chargeOrigin = chargeOrigin;
    }

    public int getSubjectCheck() {
        return subjectCheck;
    }

    public void setSubjectCheck(int subjectCheck) {
        this.subjectCheck = subjectCheck;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getSubBizData() {
        return subBizData;
    }

    public void setSubBizData(String subBizData) {
        this.subBizData = subBizData;
    }
}
