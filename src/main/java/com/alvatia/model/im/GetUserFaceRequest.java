/*
 * Request model with a seat id and a list of numeric user ids, and both getters return null when
 * unset. The list is typed as ArrayList, so callers must pass that concrete type rather than any
 * List.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

import java.util.ArrayList;

public class GetUserFaceRequest extends BaseRequest {

    /**
     * 会话id
     */
    private String currentSeatId;

    private ArrayList<Long> struids;

    public String getCurrentSeatId() {
        return currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    public ArrayList<Long> getStruids() {
        return struids;
    }

    public void setStruids(ArrayList<Long> struids) {
        this.struids = struids;
    }
}
