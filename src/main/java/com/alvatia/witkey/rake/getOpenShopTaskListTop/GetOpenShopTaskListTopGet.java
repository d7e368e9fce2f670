/*
 * Requests the top open-shop tasks. Unlike the other replies here, the body is a list of
 * ShopTaskDto held in list rather than in data.
 */
package com.alvatia.witkey.rake.getOpenShopTaskListTop;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class GetOpenShopTaskListTopGet implements Serializable {
    public List<ShopTaskDto> list;

    @Get("/rake/getOpenShopTaskListTop")
    public static class Request extends RenraTiaBaseRequest {
    }
}
