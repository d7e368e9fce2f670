/*
 * Models deleting an order: a DELETE to /bespeak/order with the order ID, answered by a success
 * flag.
 */
package com.alvatia.witkey.bespeak.order;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 删除订单
 */
public class OrderDelete implements Serializable {

    /**
     * Boxed Boolean, so it stays null unless a value is set.
     */
    public Boolean success;

    @Delete("/bespeak/order")
    public static class Request extends RenraTiaBaseRequest{

        public Integer orderId;
    }
}
