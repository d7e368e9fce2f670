/*
 * Plain data holder for one push message waiting for its arrival report. It has no logic of its
 * own: the fields are only set through the constructor or the setters, and read through the
 * getters.
 */
package com.telnoren.platform.dao.entity;

/**
 * A push message whose arrival is still to be reported: its job, whether it came in a batch push,
 * and the report type.
 */
public class PushStatistics {

    /**
     * Boxed so it can stay null, as it does after the no-arg constructor, while jobId and type
     * start at 0.
     */
    private Long id;
    private boolean batchPush;
    private int jobId;
    private int type;

    public PushStatistics() {
    }

    public PushStatistics(Long id, boolean batchPush, int jobId, int type) {
        this.id = id;
        this.batchPush = batchPush;
        this.jobId = jobId;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getBatchPush() {
        return batchPush;
    }

    public void setBatchPush(boolean batchPush) {
        this.batchPush = batchPush;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
