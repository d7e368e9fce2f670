/*
 * Request for the group list of the current seat, along with an int type that reads 0 when unset.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class IMGroupListRequest extends ZbjBaseRequest {
    private String currentSeatId;
    private int type;

    public String getCurrentSeatId() {
        // A null seat id becomes an empty string.
        return this.currentSeatId == null ? "" : this.currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
