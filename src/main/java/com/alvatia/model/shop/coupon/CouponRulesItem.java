/*
 * Carries one coupon rule as plain fields with getters and setters and does no checking of its
 * own, so values read back exactly as set.
 */
package com.alvatia.model.shop.coupon;

public class CouponRulesItem {

    /**
     * 优惠券类型
     */
    private int couponType;
    /**
     * The discount is a float and can hold a fraction, unlike the integer face value and
     * threshold.
     */
    private float discount;
    private int enoughMoney;
    /**
     * 面值
     */
    private int faceValue;
    /**
     * 可以发行的数量
     */
    private int limitAmount;
    /**
     * 优惠券的数量，上下限
     */
    private int lowerLimit;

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

    public int getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public int getLowerLimit() {
        return lowerLimit;
    }

    /**
     * Only a lower limit is stored; this class has no matching upper-limit field.
     */
    public void setLowerLimit(int lowerLimit) {
        this.lowerLimit = lowerLimit;
    }
}
