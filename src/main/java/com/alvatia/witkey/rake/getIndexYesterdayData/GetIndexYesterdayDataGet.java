/*
 * Requests yesterday's index figures for one query type and holds them as a TradeDataDto.
 * queryType is an int, so an unset value is 0, which its comment lists as shop.
 */
package com.alvatia.witkey.rake.getIndexYesterdayData;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GetIndexYesterdayDataGet implements Serializable {
    public TradeDataDto data;

    @Get("/rake/getIndexYesterdayData")
    public static class Request extends RenraTiaBaseRequest {
        /** 查询类型:0 店铺 1 装修 2任务 */
        public int queryType;
    }
}
