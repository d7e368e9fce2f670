/*
 * Response model holding group info entries; the getter returns a new empty list rather than null
 * when nothing was set.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetGroupsInfoResponse extends BaseResponse {

    private List<GroupsInfoItem> listCrowdsList;

    public List<GroupsInfoItem> getListCrowdsList() {
        return listCrowdsList == null ? new ArrayList<GroupsInfoItem>() : listCrowdsList;
    }

    public void setListCrowdsList(List<GroupsInfoItem> listCrowdsList) {
        this.listCrowdsList = listCrowdsList;
    }

}
