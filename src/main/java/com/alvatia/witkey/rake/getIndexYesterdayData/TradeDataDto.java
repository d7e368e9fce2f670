package com.alvatia.witkey.rake.getIndexYesterdayData;

import java.io.Serializable;

/**
 * Payload of GetIndexYesterdayDataGet. Only userId is boxed, and the metrics default to 0 when
 * absent.
 */
public class TradeDataDto implements Serializable {
    public Integer userId;
    /** 用户访问量 */
    public int uv;
    /** 实时收益 */
    public double income;
    /** 投标量 */
    public int bidNum;
    /** 投标价格 */
    public double bidPrice;
    /**
     * 成交客单价：对应PC逻辑：总销售额/总微店数/总客户数
     * 对应中台字段 ：TotalPrice:总销售额
     * 总微店数：StoreID个数  总客户数：distinct（BuyerUserId)以上对应中台不变
     */
    public double dealPrice;
}
