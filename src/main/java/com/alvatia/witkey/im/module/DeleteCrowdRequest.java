/*
 * Parameters for deleting a group: currentThirdUserId, the current seat id and the group's
 * crowdId, all Strings with plain accessors.
 */
package com.alvatia.witkey.im.module;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 删除群组
 */
public class DeleteCrowdRequest extends ZbjBaseRequest {

    private String currentThirdUserId;
    private String currentSeatId;
    /**
     * crowdId names the group to delete. Like the other two fields, it starts null and is sent as
     * whatever the setter last stored.
     */
    private String crowdId;

    public String getCurrentThirdUserId() {
        return currentThirdUserId;
    }

    public void setCurrentThirdUserId(String currentThirdUserId) {
        this.currentThirdUserId = currentThirdUserId;
    }

    public String getCurrentSeatId() {
        return currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

}
