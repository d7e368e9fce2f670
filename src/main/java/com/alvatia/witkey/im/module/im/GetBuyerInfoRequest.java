/*
 * Request naming the current seat and an employer id.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetBuyerInfoRequest extends ZbjBaseRequest {
    private String currentSeatId;
    private String employer_id;

    public String getCurrentSeatId() {
        return this.currentSeatId == null ? "" : this.currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    /**
     * Unlike the seat getter, this returns the stored value as is, so it can be null.
     */
    public String getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }
}
