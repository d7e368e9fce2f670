/*
 * Order produced by a boardroom booking: id, amount as a string, booked time range and a
 * cashier-skip flag.
 */
package com.alvatia.witkey.bespeak.common;

import java.io.Serializable;

public class OrderAmount implements Serializable {

    public Integer orderId;
    public String amount;
    public Long beginTime;
    public Long endTime;
    public Integer skipCashier; // 是否跳过收银台 0：否 1：是，为1时表示通过虚拟账户支付免费时长，支付成功后不用跳收银台直接显示支付成功。
}
