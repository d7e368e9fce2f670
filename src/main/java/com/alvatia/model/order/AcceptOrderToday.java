/*
 * BaseResponse subclass adding a single int count, acceptCount, which stays 0 when it is never
 * set.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class AcceptOrderToday extends BaseResponse {

    private int acceptCount;

    public int getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        this.acceptCount = acceptCount;
    }
}
