/*
 * Request to move one contact between groups, naming the source group, the target group, the
 * target user and the current seat.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 将联系人移动到指定分组
 */
public class MoveContactGroupRequest extends ZbjBaseRequest {
    /**
     * The ids are longs that read 0 when never set, so an unset source or target group shows up as
     * group 0 rather than as missing.
     */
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
        // The only string field, and the only getter here that maps null to an empty string.
        return this.currentSeatId == null ? "" : this.currentSeatId;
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
