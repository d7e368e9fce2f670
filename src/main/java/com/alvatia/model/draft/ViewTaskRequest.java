/*
 * Request identifying a task to view plus an organizeId, created through its only constructor,
 * which takes the task id.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class ViewTaskRequest extends BaseRequest {
    private long taskId;
    private int organizeId;
    
    public int getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(int organizeId) {
        this.organizeId = organizeId;
    }

    public ViewTaskRequest(long taskId) {
        super();
        this.taskId = taskId;
    }
    
    public long getTaskId() {
        return taskId;
    }

    /**
     * Takes an int while the field is long, so ids beyond the int range can only be set through
     * the constructor.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
