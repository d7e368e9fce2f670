package com.alvatia.witkey.rake.getOrder;

import java.io.Serializable;

/**
 * Order payload of GetOrderGet. Amounts and freeDuration are Strings, so parse them before doing
 * arithmetic. The Long times and boxed codes may be null, while workshopId and businessId default
 * to 0.
 */
public class GetOrderReqDTO implements Serializable {
    public Integer orderId;
    /** 订单类型: 0-普通订单,1-厅会订单,2-续充赠送订单 */
    public Integer orderType;
    /** 订单状态: 0-待付款,1-付款成功,2-付款失败 */
    public Integer orderStatus;
    /** 是否包含免费赠时: 0-没包含,1-包含 */
    public Integer hasFree;
    /** 开始时间 */
    public Long beginTime;
    /** 结束时间 */
    public Long endTime;
    /** 创建时间 */
    public Long createTime;
    /** 订单金额 */
    public String orderAmount;
    /** 赠送时长 */
    public String freeDuration;
    /** 赠送金额 */
    public String freeAmount;
    /** 续充订单金额 */
    public String totalAmount;

    /** 作战厅作战室Id */
    public int workshopId;
    /** 作战厅ID */
    public int businessId;
    /** 作战厅名称 */
    public String businessName;
    /** 作战厅作战室名称 */
    public String workshopName;
    /** 作战厅作战室图片 */
    public String pictureUrl;
    /** 通过时间 */
    public String formatTime;
    /** 提交订单时间 */
    public String formatCreateTime;
    /** 总订单时长 */
    public String totalTimeDesc;
    /** 作战厅实体 */
    public GetOrderBoardroomDTO boardroomDTO;

}
