/*
 * Request identifying a group member by seat id, numeric group id and thirdUserId.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetGroupMemberInfoRequest extends ZbjBaseRequest {

    private String seatId;
    private long groupId;
    private String thirdUserId;

    /**
     * Both string getters here map null to an empty string, while the long group id reads 0 when
     * never set.
     */
    public String getThirdUserId() {
        return this.thirdUserId == null ? "" : this.thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getSeatId() {
        return seatId == null ? "" : seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
