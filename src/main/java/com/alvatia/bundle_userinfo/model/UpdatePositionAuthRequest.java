/*
 * Request that switches a set of permissions of one position on or off together: positionId names
 * the position, authCodeList holds the codes and status is the one new state for all of them.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

import java.util.List;

/**
 * 修改岗位的一组权限的开关状态
 */
public class UpdatePositionAuthRequest extends ZbjBaseRequest {

    private long positionId;

    private int status;

    /**
     * Stored as set, without a copy.
     */
    private List<String> authCodeList;

    public long getPositionId() {
        return positionId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getAuthCodeList() {
        return authCodeList;
    }

    public void setAuthCodeList(List<String> authCodeList) {
        this.authCodeList = authCodeList;
    }
}
