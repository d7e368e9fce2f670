/*
 * Response holding a list of group info items.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.GroupsInfoItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetGroupsInfoResponse extends ZbjBaseResponse {
    private List<GroupsInfoItem> listCrowdsList;

    public List<GroupsInfoItem> getListCrowdsList() {
        // Null becomes a new empty list on every call, so callers can loop over the result
        // directly but cannot fill it.
        return listCrowdsList == null ? new ArrayList<GroupsInfoItem>() : listCrowdsList;
    }

    public void setListCrowdsList(List<GroupsInfoItem> listCrowdsList) {
        this.listCrowdsList = listCrowdsList;
    }
}
