/*
 * Real-time block of AccountViewDataDto, whose boxed fields stay null unless assigned.
 */
package com.alvatia.witkey.rake.getAccountViewData;

import java.io.Serializable;

public class RealTimeDataDto implements Serializable {
    /** 人工投标价 */
    public Double bidPrice;
    /** 人工投标量 */
    public Integer bidNum;
    /** 用户访问量 */
    public Integer uv;
}
