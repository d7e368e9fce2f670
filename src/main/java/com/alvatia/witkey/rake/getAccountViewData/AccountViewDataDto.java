/*
 * Dashboard payload for GetAccountViewDataGet, holding account type and rank plus nested trade,
 * flow and real-time blocks.
 */
package com.alvatia.witkey.rake.getAccountViewData;

import java.io.Serializable;

public class AccountViewDataDto implements Serializable {
    /** 是否猪八戒账号 0 非猪八戒账号 1 猪八戒账号 */
    public int accountType;
    /** 排名 */
    public int rank;

    /** 中台交易数据 */
    public ViewTradeDataDto tradeData;

    /** 中台流量数据 */
    public ViewFlowDataDto flowData;

    /** 中台实时交易数据 */
    public RealTimeDataDto tradeRealTimeData;
}
