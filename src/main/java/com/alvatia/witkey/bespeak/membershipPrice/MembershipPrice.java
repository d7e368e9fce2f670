package com.alvatia.witkey.bespeak.membershipPrice;

import java.io.Serializable;

/**
 * 会员价格
 */
public class MembershipPrice implements Serializable {

    public Integer priceId; //会员价格ID
    public Integer duration;//会员时长
    public String formatDuration;//会员时长格式化
    public Integer durationUnit;//时长单位
    public String formatDurationUnit;//会员时长单位格式化
    /**
     * Prices and the discount rate are strings, so parse them before any arithmetic or comparison.
     */
    public String costPrice;//价格
    public String discountPrice;//优惠价格
    public String discountRate;//优惠折扣

    public String saveMoney;//省多少钱

}
