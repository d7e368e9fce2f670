package com.alvatia.model.user_center;

/**
 * 商铺heart对象
 *
 */
public class ShopInfo {

    /**
     * 是否绑定
     */
    private boolean bid;

    /**
     * 是否有意向订单
     */
    private boolean hasOrder;

    /**
     * 商铺开启 信用步骤
     */
    private boolean openShopIntienpengStep;

    /**
     * 是否开启店铺
     */
    private int openShoping;

    /**
     * 是否绑定
     *
     * @return 是否绑定
     */
    public boolean isBid() {
        return bid;
    }

    /**
     * 是否绑定
     *
     * @param bid 绑定数据
     */
    public void setBid(boolean bid) {
        this.bid = bid;
    }

    /**
     * 是否有意向订单
     *
     * @return 是否有意向订单
     */
    public boolean isHasOrder() {
        return hasOrder;
    }

    /**
     * 是否有意向订单
     *
     * @param hasOrder 是否有意向订单
     */
    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    /**
     * 商铺开启 信用步骤
     *
     * @return 商铺开启 信用步骤
     */
    public boolean isOpenShopIntienpengStep() {
        return openShopIntienpengStep;
    }

    /**
     * 商铺开启 信用步骤
     *
     * @param openShopIntienpengStep 信用步骤
     */
    public void setOpenShopIntienpengStep(boolean openShopIntienpengStep) {
        this.openShopIntienpengStep = openShopIntienpengStep;
    }

    /**
     * openShoping is an int while the other three flags are boolean, so it is not a yes/no value
     * at the type level; unset it reads 0.
     */
    public int getOpenShoping() {
        return openShoping;
    }

    public void setOpenShoping(int openShoping) {
        this.openShoping = openShoping;
    }
}
