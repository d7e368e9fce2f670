/*
 * Request for submitting the user information form, carrying an activity id and a signup type as
 * ints; both default to 0 when never set.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * 用户信息表单
 */

public class CampaignCommitFormRequest extends BaseRequest{
    private int activityId;
    private int signupType;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getSignupType() {
        return signupType;
    }

    public void setSignupType(int signupType) {
        this.signupType = signupType;
    }
}
