/*
 * Response bean carrying a pay amount, a remaining coin value, a membership flag and a purchase
 * type. Each goes through a plain getter and setter with no checks.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class PayModeBidResponse extends BaseResponse {
    private String payFee; // 支付的金额
    private String leftCoin; // 剩余币
    private Boolean needBuyVip; // true 需要开通会员才能支付 false:不需要
    /**
     * Starts at 0, so getVipBuyType returns 0 rather than null until it is assigned. needBuyVip
     * has no default and stays null.
     */
    private Integer vipBuyType = 0;

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getLeftCoin() {
        return leftCoin;
    }

    public void setLeftCoin(String leftCoin) {
        this.leftCoin = leftCoin;
    }

    public Boolean getNeedBuyVip() {
        return needBuyVip;
    }

    public void setNeedBuyVip(Boolean needBuyVip) {
        this.needBuyVip = needBuyVip;
    }

    public Integer getVipBuyType() {
        return vipBuyType;
    }

    public void setVipBuyType(Integer vipBuyType) {
        this.vipBuyType = vipBuyType;
    }
}
