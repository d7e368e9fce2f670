/*
 * Models fetching one order: a GET to /bespeak/order with the order ID, whose reply carries an
 * OrderInfo in data.
 */
package com.alvatia.witkey.bespeak.order;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.bespeak.common.OrderInfo;

import java.io.Serializable;

public class OrderGet implements Serializable {

    public OrderInfo data;

    /**
     * Same path as OrderDelete; only the GET verb separates fetching an order from deleting it.
     */
    @Get("/bespeak/order")
    public static class Request extends RenraTiaBaseRequest {

        public Integer orderId;
    }
}
