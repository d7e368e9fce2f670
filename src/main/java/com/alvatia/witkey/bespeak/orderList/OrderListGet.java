/*
 * Models the paged order list: a GET to /bespeak/orderList with paging parameters, answered by one
 * page of OrderInfoNew entries plus total and page counts.
 */
package com.alvatia.witkey.bespeak.orderList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.bespeak.common.OrderInfoNew;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表
 */
public class OrderListGet implements Serializable {

    public List<OrderInfoNew> list;
    public Integer total;
    public Integer totalPage;


    @Get("/bespeak/orderList")
    public static class Request extends RenraTiaBaseRequest {


        /**
         * Primitive int, so it defaults to 0 rather than null, unlike the Integer paging fields
         * below.
         */
        public int countTotal;
        public Integer currentPage;
        public Integer pageSize;
    }
}
