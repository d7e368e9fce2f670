/*
 * Holds the relative endpoint paths used by the payment and content requests, plus a fixed content
 * id kept as text.
 */
package com.telnoren.finance.counter.http;

public class ServiceConstants {
    public static final String GETE_WAY = "gateway";
    public static final String INDEX = "index";
    public static final String ORDERPAY = "payorder";
    public static final String CHECKSTATE = "payorder/checkstate";
    public static final String APPPAY = "payorder/apppay";
    public static final String GET_PLUS_BALANCE = "payorder/getPlusBalance";
    public static final String SERVER_TEST = "newliveVerify/route";
    public static final String COUPON_VERIFY = "payorder/VerifyCode";

    /**
     * Unlike the other paths, this one starts with a slash.
     */
    public static final String GET_CMS_CONFIG = "/opencmsapi/getCmsRecommendation";
    public static final String GET_CMS_CONFIG_ID = "64";
    public static final String GET_COUPON_LIST = "payorder/getCouponList";
}
