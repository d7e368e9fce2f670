/*
 * Response holding an order id string, null until set, with a nested Request that carries a trade
 * number and a boss id.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 根据交易号获得订单id Entity
 */
public class GetOrderIdByTradNoEntity extends ZbjBaseResponse {

    private String orderId = null;

    public static class Request extends ZbjBaseRequest {
        /**
         * Unset values stay at these defaults: 0 for tradeNo and -1 for bossId. Both are int, so a
         * trade number above 2147483647 cannot be held.
         */
        private int tradeNo = 0;
        private int bossId = -1;
        public int getTradeNo() {
            return tradeNo;
        }
        public void setTradeNo(int tradeNo) {
            this.tradeNo = tradeNo;
        }
        public int getBossId() {
            return bossId;
        }
        public void setBossId(int bossId) {
            this.bossId = bossId;
        }
    }
    
    public String getOrderId() {
        return orderId;
    }
    
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
