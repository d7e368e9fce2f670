/*
 * Request for the permission list of one position, named by positionId, a long that reads 0 until
 * set.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 取岗位的权限列表
 */
public class GetPositionAuthListRequest extends ZbjBaseRequest {

    private long positionId;

    public long getPositionId() {
        return positionId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }
}
