/*
 * Request selecting the contacts of one group for the current seat; the seat getter maps null to
 * an empty string.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetContactsByGroupRequest extends ZbjBaseRequest {
    private String currentSeatId;
    /**
     * An int group id that reads 0 when setGroupId was never called.
     */
    private int groupId;

    public String getCurrentSeatId() {
        return this.currentSeatId == null ? "" : this.currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
