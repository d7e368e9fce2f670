/*
 * Carries the limits for creating a coupon: two boolean flags and three integer values on top of
 * BaseResponse, each with a plain getter and setter.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseResponse;

/**
 * 限制发放优惠券的界限
 */
public class RestrictCouponValueResponse extends BaseResponse {

    /**
     * Booleans default to false, so canCreate and hasService read false until they are set.
     */
    private boolean canCreate;
    /**
     * Here the discount is an int, unlike the float discount held by the coupon item types.
     */
    private int discount;
    private int enoughMoney;
    /**
     * 只有一个界限值
     */
    private int fixed;

    private boolean hasService;

    public boolean isCanCreate() {
        return canCreate;
    }

    public void setCanCreate(boolean canCreate) {
        this.canCreate = canCreate;
    }

    public boolean isHasService() {
        return hasService;
    }

    public void setHasService(boolean hasService) {
        this.hasService = hasService;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getEnoughMoney() {
        return enoughMoney;
    }

    public void setEnoughMoney(int enoughMoney) {
        this.enoughMoney = enoughMoney;
    }

    public int getFixed() {
        return fixed;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }
}
