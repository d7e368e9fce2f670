/*
 * Request to set the remark name shown for the other party of an order, with no logic beyond
 * accessors.
 */
package com.alvatia.bundle_userinfo.logic;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 订单中给对方设置备注名
 */
public class RenameRequest extends ZbjBaseRequest {

    /**
     * taskId and markId are longs that read 0 until set, and markName stays null until set.
     */
    private long taskId;
    private long markId;
    private String markName;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getMarkId() {
        return markId;
    }

    public void setMarkId(long markId) {
        this.markId = markId;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }
}
