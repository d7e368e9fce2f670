package com.alvatia.witkey.bespeak.common;

import java.io.Serializable;

/**
 * Order row with a create time. orderStatus is read together with orderType and the current time,
 * as the orderStatus notes describe.
 */
public class OrderInfoNew implements Serializable {

    public Integer orderId;
    public String pictureUrl;
    public Integer orderStatus; // 见下方orderStatus 订单状态。1：待付款 2：已锁场 3：已付款 4：已取消（无费用） 5：已退场（无费用）6：已取消（有费用）7：请勿退场（有费用）8：已退场（有费用）9：已退款 10：已开票
    // 11：已过期（已超时锁场20分钟）12 已扫码入场
    // 如果orderType是2/3/5,使用orderStatus
    // 如果orderType是1/4/6，使用orderStatus在--》
    // 如果orderStatus=2 并且 深圳湾展位使用结束时间在当前时间之前，算已超时。11已过期
    // 如果orderStatus=3 并且 深圳湾展位使用结束时间在当前时间之后，算未开始。
    // 如果orderStatus=3 并且 深圳湾展位使用开始时间在当前时间之前，，算进行中。12已扫码入场
    // 如果orderStatus=3 并且 深圳湾展位结束时间使用在当前时间之前，算已结束。8已退场（有费用）
    // 如果orderStatus=4或者6 算已取消（有费用）。6已取消（有费用）
    public String businessName; // 商圈
    public String workshopName; // 场地
    public Integer orderType; // 状态
    public String totalTimeDesc; // 时长
    public Long beginTime; // 开始时间
    public Long endTime; // 结束时间
    public String amount; // 金额
    public String formatTime; // 展厅使用时间
    public String formatCreateTime; // 下单时间
    public Long createTime; // 下单时间
    /**
     * The primitive ids read 0 when the response omits them.
     */
    public int businessId; // 商圈id
    public int workshopId; // 场地id
}
