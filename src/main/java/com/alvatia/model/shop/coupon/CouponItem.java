/*
 * Holds one coupon as a plain serializable bean in which each field has a getter and setter and no
 * method checks or combines values, so whatever a setter receives is what its getter returns. The
 * brand name is the exception: its getter turns null into an empty string, so callers can show it
 * without a null check. Being Serializable, an item can be passed whole wherever Java
 * serialization is used.
 */
package com.alvatia.model.shop.coupon;

import java.io.Serializable;

/**
 * 优惠券子项
 */
public class CouponItem implements Serializable {

    /**
     * beginTime and endTime are plain longs; nothing here checks that the begin time comes before
     * the end time.
     */
    private long beginTime;
    private String brandName;
    private long couponId;
    private int couponType;
    /**
     * The discount is a float while faceValue, enoughMoney and the amount fields are ints, so only
     * the discount can carry a fraction.
     */
    private float discount;
    private long endTime;
    private int enoughMoney;
    private int faceValue;
    private boolean isShowHome;
    /**
     * limitAmount and remainAmount are independent ints; no setter keeps the remaining amount at
     * or below the limit.
     */
    private int limitAmount;
    private long providerId;
    private int remainAmount;
    private int state;
    /**
     * 优惠券类型 （4，5，6）
     */
    private int classification;
    /**
     * 是否是广场优惠券
     */
    private boolean popularization;

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public boolean isPopularization() {
        return popularization;
    }

    public void setPopularization(boolean popularization) {
        this.popularization = popularization;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getBrandName() {
        // A brand name that was never set, or set to null, reads as empty text rather than null.
        return null == brandName ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getEnoughMoney() {
        return enoughMoney;
    }

    public void setEnoughMoney(int enoughMoney) {
        this.enoughMoney = enoughMoney;
    }

    public int getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(int faceValue) {
        this.faceValue = faceValue;
    }

    /**
     * The getter and setter drop the field's is prefix, so by accessor names the property is
     * showHome.
     */
    public boolean isShowHome() {
        return isShowHome;
    }

    public void setShowHome(boolean isShowHome) {
        this.isShowHome = isShowHome;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public long getProviderId() {
        return providerId;
    }

    public void setProviderId(long providerId) {
        this.providerId = providerId;
    }

    public int getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(int remainAmount) {
        this.remainAmount = remainAmount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
