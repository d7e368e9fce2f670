/*
 * Holds one coupon as a serializable bean whose getters return fields exactly as set, with no null
 * handling or checks. It carries much the same data as CouponItem but without a time range, brand
 * or remaining counts, and it adds couponAmount.
 */
package com.alvatia.model.shop_dynamic;

import java.io.Serializable;

public class Coupou implements Serializable {

    /**
     * couponAmount has no counterpart in CouponItem, which holds limitAmount and remainAmount
     * instead.
     */
    private int couponAmount;
    /**
     * couponId and providerId are ints here, while CouponItem stores both as long, so ids above
     * the int range cannot be held in this type.
     */
    private int couponId;
    private int couponType;
    /**
     * The discount is a float and can carry a fraction; the money fields are whole ints.
     */
    private float discount;
    private int enoughMoney;
    private int faceValue;
    private int providerId;
    private int state;
    /**
     * 是否是广场优惠券
     */
    private boolean popularization;
    /**
     * 优惠券类型 （4，5，6）
     */
    private int classification;

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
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

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPopularization() {
        return popularization;
    }

    public void setPopularization(boolean popularization) {
        this.popularization = popularization;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }
}
