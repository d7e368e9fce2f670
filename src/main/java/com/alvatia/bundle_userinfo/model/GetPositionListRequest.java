/*
 * Request carrying one sub-account id; it defaults to 0, the value the field comment gives for the
 * main account.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetPositionListRequest extends ZbjBaseRequest {

    // 子账号ID,主账号传0
    private long subUserId;

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

}
