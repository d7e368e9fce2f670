/*
 * The outer class only groups the request that looks up an order id from a trade number; it has no
 * response fields of its own.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/** 按交易号查订单号 */
public class QueryOrderIdByTradNoEntity {
    /** 交易号 */
    public static class Request extends ZbjBaseRequest {
        /**
         * Sent exactly as given, and null unless set.
         */
        private String tradeNo;
        public String getTradeNo() {
            return tradeNo;
        }
        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }
    }

}
