/*
 * Response wrapping a list of sub-account privilege items.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class SubAccountEnabledPrivilegeResponse extends ZbjBaseResponse {

    private List<SubAccountPrivilegeItem> authList;

    /**
     * Returns the field as stored, so it is null when the response has no list.
     */
    public List<SubAccountPrivilegeItem> getAuthList() {
        return authList;
    }

    public void setAuthList(List<SubAccountPrivilegeItem> authList) {
        this.authList = authList;
    }
}
