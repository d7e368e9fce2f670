package com.alvatia.witkey.rake.getAccountViewData;

import java.io.Serializable;

/**
 * 交易数据中的 流量数据统计
 */
public class ViewFlowDataDto implements Serializable {
    /** 平均停留时间 */
    public double stayTimes;
    /** 跳出率 */
    public double bounceRate;
    /** 用户访问数（UV） */
    public int uv;
    /** 访问页面数（PV） */
    public int pv;
    /** 平均访页数（ PV/UV） */
    public double avgPv;
}
