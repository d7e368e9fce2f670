/*
 * Response wrapping the permission items for a sub-account.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class GetSubAccountPermissionResponse extends ZbjBaseResponse {

    private List<SubAccountPermissionItem> authList;

    /**
     * This getter returns the field as stored and may give null, so callers must check before
     * iterating.
     */
    public List<SubAccountPermissionItem> getAuthList() {
        return authList;
    }

    public void setAuthList(List<SubAccountPermissionItem> authList) {
        this.authList = authList;
    }

}
