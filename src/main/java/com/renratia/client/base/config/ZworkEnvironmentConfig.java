/*
 * Deprecated holder for a settable API host and an order-detail web path that ends ready for an
 * order id to be appended.
 */
package com.renratia.client.base.config;

/**
 * 环境配置
 *
 */
@Deprecated
public class ZworkEnvironmentConfig {

    public static String API_HOST;

    public static final String WEB_ORDER_COMMUNITY_DETAIL = "super/orderDetail?orderId=";
}
