/*
 * Relative action paths for the order and payment endpoints; PayController passes each one, with
 * the request data, to its inherited request method.
 */
package com.alvatia.bundle_pay.config;

/**
 * Description：支付模块Action配置中心
 */
public class PayServiceConstants {
    public static final String ACTION_GET_PAY_ORDER = "order/getOrderInfo";//获取支付单信息
    public static final String SERVICE_PAY_ORDER = "order/payOrder";//支付订单
    public static final String CREATE_SPECIAL_ORDER_APP="order/createSpecialOrderApp";//创建专属订单
    public static final String CREATE_VAS_ORDER_APP="order/createVasOrderApp";//创建vas服务订单
    public static final String GET_PAY_ORDER_PARAMETERS="order/queryPayOrderInfo";//获取支付参数
}
