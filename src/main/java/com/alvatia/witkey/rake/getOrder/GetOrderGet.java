/*
 * Fetches one order by orderId. The reply is a GetOrderReqDTO with its nested hall details, held
 * in data.
 */
package com.alvatia.witkey.rake.getOrder;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GetOrderGet implements Serializable {
    public GetOrderReqDTO data;

    @Get("/rake/getOrder")
    public static class Request extends RenraTiaBaseRequest {
        public Integer orderId;
    }
}
