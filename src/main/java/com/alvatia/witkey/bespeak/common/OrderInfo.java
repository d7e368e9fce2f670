package com.alvatia.witkey.bespeak.common;

import java.io.Serializable;

public class OrderInfo implements Serializable{
    public Integer orderId;
    public String pictureUrl;
    public Integer orderStatus; // 见下方orderStatus 订单状态。1：待付款 2：已锁场 3：已付款 4：已取消（无费用） 5：已退场（无费用）6：已取消（有费用）7：请勿退场（有费用）8：已退场（有费用）9：已退款 10：已开票11：已过期（已超时锁场20分钟）12 已扫码入场
    public String businessName; // 商圈
    public String workshopName; // 场地
    public Integer orderType; // 状态
    public String totalTimeDesc; // 时长
    public Long beginTime; // 开始时间
    public Long endTime; // 结束时间
    public String amount; // 金额
    /**
     * Both amounts are text, so parse them before comparing paid with listed.
     */
    public String promoAmount; // 实际付款
    public BoardroomDTO boardroomDTO;
    public String formatTime;
    /**
     * businessId and workshopId are primitive, so a missing value becomes 0 rather than null.
     */
    public int businessId; // 商圈id
    public int workshopId; // 场地id
}
