/*
 * Response model for an order list: a list of GrabOrderListMainData rows plus three counters,
 * accent, undeal and noResponseTotal.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GrabOrderListResponse extends BaseResponse {

    /**
     * accent, undeal and items are package-private, so code in the same package can use them
     * without the accessors.
     */
    int accent;
    int undeal;
    List<GrabOrderListMainData> items;
    private int noResponseTotal;

    public int getNoResponseTotal() {
        return noResponseTotal;
    }

    public void setNoResponseTotal(int noResponseTotal) {
        this.noResponseTotal = noResponseTotal;
    }

    public List<GrabOrderListMainData> getItems() {
        // Returns the list as stored, which is null when absent, so callers must check for null
        // before iterating.
        return items;
    }

    public void setItems(List<GrabOrderListMainData> items) {
        this.items = items;
    }

    public int getAccent() {
        return accent;
    }

    public void setAccent(int accent) {
        this.accent = accent;
    }

    public int getUndeal() {
        return undeal;
    }

    public void setUndeal(int undeal) {
        this.undeal = undeal;
    }

}
