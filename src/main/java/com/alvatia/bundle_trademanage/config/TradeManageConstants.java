/*
 * Holds the relative service path string for the new order list request.
 */
package com.alvatia.bundle_trademanage.config;

public class TradeManageConstants {
    /**
     * 订单管理中心
     **/
    public static final String SERVICE_ORDER_NEW_LIST = "order/supernewtask";


}
