/*
 * Request fields for moving one user from a source group to a target group under a seat id. The
 * ids are plain longs and read as 0 when unset.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class MoveContactGroupRequest extends BaseRequest {
    private long sourceGroupId;
    private String currentSeatId;
    private long targetUserId;
    private long targetGroupId;

    public long getSourceGroupId() {
        return sourceGroupId;
    }

    public void setSourceGroupId(long sourceGroupId) {
        this.sourceGroupId = sourceGroupId;
    }

    public String getCurrentSeatId() {
        // Null becomes an empty string here, while an explicitly empty value is returned as given.
        return currentSeatId == null ? "" : currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public long getTargetGroupId() {
        return targetGroupId;
    }

    public void setTargetGroupId(long targetGroupId) {
        this.targetGroupId = targetGroupId;
    }
}
