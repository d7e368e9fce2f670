/*
 * Holds router path strings, here the path of the payment result page.
 */
package com.alvatia.bundle_pay.config;

public class RouterConstants {

    /**
     * 支付结果
     */
    public final static String PAY_RESULT_PAGE = "/app/PayResultActivity";

}
