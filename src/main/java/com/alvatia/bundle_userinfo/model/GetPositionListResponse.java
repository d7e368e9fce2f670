/*
 * Response wrapping a list of position entries.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetPositionListResponse extends ZbjBaseResponse {

    private List<SubAccountPositionInfo> positionList;

    /**
     * Returns a new empty list instead of null, so callers can iterate safely, though additions to
     * that list are not kept.
     */
    public List<SubAccountPositionInfo> getPositionList() {
        return positionList == null ? new ArrayList<SubAccountPositionInfo>(0) : positionList;
    }

    public void setPositionList(List<SubAccountPositionInfo> positionList) {
        this.positionList = positionList;
    }
}
