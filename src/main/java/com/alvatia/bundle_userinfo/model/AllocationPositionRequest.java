/*
 * Request pairing one position ID with the sub-account ID it is assigned to; both are longs that
 * stay 0 until set.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class AllocationPositionRequest extends ZbjBaseRequest {

    // 职位ID
    private long positionId;

    // 分配的子账户ID
    private long subUserId;

    public long getPositionId() {
        return positionId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    /**
     * Any long is stored without a range check.
     */
    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

}
