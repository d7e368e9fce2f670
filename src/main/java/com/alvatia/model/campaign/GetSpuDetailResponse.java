/*
 * Response describing one SPU: remaining signup slots, whether it can be bound, its unit,
 * introduction, id, image, price, bound total and title. Every String getter maps null to an empty
 * string, so callers can show the values directly. Numeric fields default to 0 and canBind to
 * false when absent.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

/**
 * Spu详细信息
 */

public class GetSpuDetailResponse extends BaseResponse {

    private long remainAmount;//当前spu剩余报名坑位
    private boolean canBind;//false不能绑定,true可以绑定
    private String unit;//单位

    /**
     * No check ties this to spuSignUpAmount; both are stored as given, and remainAmount is a long
     * while the bound total is an int.
     */
    public long getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(long remainAmount) {
        this.remainAmount = remainAmount;
    }

    public boolean isCanBind() {
        return canBind;
    }

    public void setCanBind(boolean canBind) {
        this.canBind = canBind;
    }

    public String getUnit() {
        // Null becomes ""; the field itself stays null, so only reads through the getter see the
        // empty string.
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String introduction;//介绍

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    private long spuId;

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    private String spuImgUrl;
    private String spuPrice;
    private int spuSignUpAmount;// 已绑定总数
    private String spuTitle;

    public String getSpuImgUrl() {
        return spuImgUrl == null ? "" : spuImgUrl;
    }

    public void setSpuImgUrl(String spuImgUrl) {
        this.spuImgUrl = spuImgUrl;
    }

    /**
     * The price is text, so no numeric formatting happens here.
     */
    public String getSpuPrice() {
        return spuPrice == null ? "" : spuPrice;
    }

    public void setSpuPrice(String spuPrice) {
        this.spuPrice = spuPrice;
    }

    public int getSpuSignUpAmount() {
        return spuSignUpAmount;
    }

    public void setSpuSignUpAmount(int spuSignUpAmount) {
        this.spuSignUpAmount = spuSignUpAmount;
    }

    public String getSpuTitle() {
        return spuTitle == null ? "" : spuTitle;
    }

    public void setSpuTitle(String spuTitle) {
        this.spuTitle = spuTitle;
    }
}
