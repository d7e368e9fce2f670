/*
 * Request carrying only a sub-account id, which is 0 until setSubUserId is called.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetUserAuthTreeRequest extends ZbjBaseRequest {

    private long subUserId;

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }
}
