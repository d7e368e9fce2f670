/*
 * Request bean carrying a list of case ids with a task id and a work id; both ids are 0 until set.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

import java.util.ArrayList;

public class SubmitCaseRequest extends BaseRequest {
    private ArrayList<Long> casesIds;
    private long taskId;
    private long workId;

    public ArrayList<Long> getCasesIds() {

        // Null ids give a new empty list on each call, so adding to the result does not change the
        // request.
        if (casesIds == null) {
            return new ArrayList<Long>();
        }
        return casesIds;
    }

    public void setCasesIds(ArrayList<Long> casesIds) {
        this.casesIds = casesIds;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getWorkId() {
        return workId;
    }

    public void setWorkId(long workId) {
        this.workId = workId;
    }
}
