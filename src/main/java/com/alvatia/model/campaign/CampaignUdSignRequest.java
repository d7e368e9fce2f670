/*
 * Request naming an activity and the agreement to sign under it, both as int ids that default to 0
 * when never set.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class CampaignUdSignRequest extends BaseRequest {

    private int activityId;
    private int commitmentId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getCommitmentId() {
        return commitmentId;
    }

    public void setCommitmentId(int commitmentId) {
        this.commitmentId = commitmentId;
    }

}
