/*
 * Request body carrying the long signup id of a single enrollment, on top of what BaseRequest
 * supplies.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class ApplyForExitingRequest extends BaseRequest {
    private long signupId;

    public long getSignupId() {
        return signupId;
    }

    public void setSignupId(long signupId) {
        this.signupId = signupId;
    }
}
