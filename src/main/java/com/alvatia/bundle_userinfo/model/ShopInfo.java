/*
 * Plain holder of three boolean shop flags and one int openShoping value, used as the nested
 * shopinfo of CheckUserOldOrNewResponse.
 */
package com.alvatia.bundle_userinfo.model;

public class ShopInfo {
    private boolean openShopIntienpengStep;

    private boolean hasOrder;

    private boolean bid;

    /**
     * An int rather than a boolean, so it can carry more than two states; it reads 0 when unset.
     */
    private int openShoping;

    public boolean isOpenShopIntienpengStep() {
        return openShopIntienpengStep;
    }

    public void setOpenShopIntienpengStep(boolean openShopIntienpengStep) {
        this.openShopIntienpengStep = openShopIntienpengStep;
    }

    public boolean isHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    public boolean isBid() {
        return bid;
    }

    public void setBid(boolean bid) {
        this.bid = bid;
    }

    public int getOpenShoping() {
        return openShoping;
    }

    public void setOpenShoping(int openShoping) {
        this.openShoping = openShoping;
    }
}
