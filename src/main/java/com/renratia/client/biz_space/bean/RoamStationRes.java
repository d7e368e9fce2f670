/*
 * Response body that pairs one RoamStation with a list of spaces. The two fields are set
 * separately and each stays null until set, so check each one on its own.
 */
package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class RoamStationRes extends ZbjBaseResponse {
    private RoamStation roamStation;

    private List<CommunityInfo> spaceList;

    public RoamStation getRoamStation() {
        return roamStation;
    }

    public void setRoamStation(RoamStation roamStation) {
        this.roamStation = roamStation;
    }

    public List<CommunityInfo> getSpaceList() {
        return spaceList;
    }

    public void setSpaceList(List<CommunityInfo> spaceList) {
        this.spaceList = spaceList;
    }
}
