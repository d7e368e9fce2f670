/*
 * One entry of a bind request: an SPU id and an amount, both longs that stay 0 until set.
 */
package com.alvatia.model.spu;

public class SPUServiceItem {

    private long spuId;
    private long amount;

    public SPUServiceItem() {

    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
