package com.alvatia.model.user_center;

/**
 * 用户服务赔付年代
 *
 */
public class UserOrderServiceInfo {
    /**
     * 信用度
     */
    private Number integrity;
    /**
     * 店铺评分
     */
    private Number store_ratings;
    /**
     * 赔付类型
     */
    private String policytype;
    /**
     * 退款指数
     */
    private Number refund_exponent;

    /**
     * 信用度
     *
     * @return 信用度
     */
    public Number getIntegrity() {
        // Number fields accept any numeric type and may be null; convert with intValue or
        // doubleValue only after a null check.
        return integrity;
    }

    /**
     * 信用度
     *
     * @param integrity 信用度
     */
    public void setIntegrity(Number integrity) {
        this.integrity = integrity;
    }

    /**
     * 店铺评分
     *
     * @return 店铺评分
     */
    public Number getStore_ratings() {
        return store_ratings;
    }

    /**
     * 店铺评分
     *
     * @param store_ratings 店铺评分
     */
    public void setStore_ratings(Number store_ratings) {
        this.store_ratings = store_ratings;
    }

    /**
     * 赔付类型
     *
     * @return 赔付类型
     */
    public String getPolicytype() {
        // Never returns null: an unset policytype comes back as an empty string, unlike the Number
        // getters.
        if (policytype == null) {
            return "";
        }
        return policytype;
    }

    /**
     * 赔付类型
     *
     * @param policytype 赔付政策
     */
    public void setPolicytype(String policytype) {
        this.policytype = policytype;
    }

    /**
     * 退款指数
     *
     * @return 退款指数
     */
    public Number getRefund_exponent() {
        return refund_exponent;
    }

    /**
     * 退款指数
     *
     * @param refund_exponent 退款指数
     */
    public void setRefund_exponent(Number refund_exponent) {
        this.refund_exponent = refund_exponent;
    }

}
