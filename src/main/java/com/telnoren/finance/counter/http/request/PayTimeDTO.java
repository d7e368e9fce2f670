package com.telnoren.finance.counter.http.request;

/**
 * Timings are plain longs; this class fixes no unit for them.
 */
public class PayTimeDTO {
    //渠道类型
    public int chargeChnId;
    //总支付金额
    public String amount;
    //调起收银台入参时渠道账
    public long leaveTime;
    //调起收银台出参时渠道账
    public long backTime;
    //支付渠道被调起时间
    public long payTime;
    //支付渠道回调时间
    public long notifyTime;
    //支付渠道状态  1：成功  2：失败
    public byte status;
}
