package com.alvatia.witkey.rake.getAccountViewData;

import java.io.Serializable;

/**
 * 交易数据中的 交易数据统计
 */
public class ViewTradeDataDto implements Serializable {
    /** 交易额：销售额+退款额 */
    public double dealPrice;
    /** 收益：销售额 */
    public double income;
    /** 退款额 */
    public double refundPrice;
    /** 投标量 */
    public int bidNum;
    /** 投标率 */
    public double pct;
    /** 投标价格 */
    public double bidPrice;
    /** 订单转换率 */
    public double orderTransRate;
    /** 监理数： 评价数量 */
    public int evalNum;
    /** 近7日收益 */
    public double latest7Income;
}
