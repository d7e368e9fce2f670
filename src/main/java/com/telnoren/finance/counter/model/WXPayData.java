/*
 * Holds the parameters needed to launch a WeChat payment. The constructor sets the app id, partner
 * id, prepay id, nonce and package value. sign and timestamp can only be set through their setters
 * and stay null until then. All fields are mutable strings with plain getters and setters.
 */
package com.telnoren.finance.counter.model;

/**
 * 微信支付调起参数
 */
public class WXPayData {

    private String appId;

    private String partnerId;

    private String prepayId;

    private String nonceStr;

    private String packageValue;

    private String sign;

    private String timestamp;

    /**
     * Takes five of the seven values in the order appId, partnerId, prepayId, nonceStr,
     * packageValue; all are strings, so two swapped arguments still compile.
     */
    public WXPayData(String appId, String partnerId, String prepayId, String nonceStr, String packageValue) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.packageValue = packageValue;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
