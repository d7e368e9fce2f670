/*
 * Response wrapping a list of sub-account group items in the field authLIst; its getter returns a
 * new empty list when the field is null, so callers never see null.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserAuthTreeResponse extends ZbjBaseResponse {

    private List<SubAccountGroupItem> authLIst;

    public List<SubAccountGroupItem> getAuthLIst() {
        return authLIst == null ? new ArrayList<SubAccountGroupItem>(0) : authLIst;
    }

    public void setAuthLIst(List<SubAccountGroupItem> authLIst) {
        this.authLIst = authLIst;
    }

}
