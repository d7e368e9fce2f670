/*
 * Request carrying the long signup id of the enrollment to remove, with the same shape as
 * ApplyForExitingRequest.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class RemoveEnrollmentRequest extends BaseRequest {
    private long signupId;
    public long getSignupId() {
        return signupId;
    }

    public void setSignupId(long signupId) {
        this.signupId = signupId;
    }
}
