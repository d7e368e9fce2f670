/*
 * Carries the id of one feedback entry as the only field added to the shared request base
 * ZbjBaseRequest.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/** 一条反馈的详情 */
public class FeedbackItemDetailRequest extends ZbjBaseRequest {
    private int fid;
    public int getFid() {
        return fid;
    }
    public void setFid(int fid) {
        this.fid = fid;
    }
}
