/*
 * Response wrapping a list of sub-account items.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class GetSubAccountsResponse extends ZbjBaseResponse {

    private List<SubAccountItem> list;

    /**
     * Returns the stored list as is, which may be null.
     */
    public List<SubAccountItem> getList() {
        return list;
    }

    public void setList(List<SubAccountItem> list) {
        this.list = list;
    }

}
