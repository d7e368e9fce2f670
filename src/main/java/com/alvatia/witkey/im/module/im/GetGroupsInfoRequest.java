/*
 * Request listing the group ids whose details are asked for, together with the current seat id.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetGroupsInfoRequest extends ZbjBaseRequest {
    private String currentSeatId;
    private List<Long> groupIdList;

    public String getCurrentSeatId() {
        return currentSeatId == null ? "" : currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    public List<Long> getGroupIdList() {
        // A null id list reads as a new empty list; that list is not assigned to the field, so
        // adding ids to it changes nothing in the request.
        return groupIdList == null ? new ArrayList<Long>() : groupIdList;
    }

    public void setGroupIdList(List<Long> groupIdList) {
        this.groupIdList = groupIdList;
    }
}
