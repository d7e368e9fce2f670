/*
 * Region entry that also holds its own loading state: a buffer of fetched spaces, its own paged
 * request and a finished flag. Each instance starts with an empty buffer and a fresh request on
 * page 1, so regions page independently of one another.
 */
package com.renratia.client.biz_space.bean;

import java.util.ArrayList;
import java.util.List;

public class RegionInfo {
    private Integer regionId;
    private String regionName;

    /**
     * Set by the caller once the last page for this region has loaded; false by default.
     */
    private boolean isLoadFinish;
    private List<CommunityInfo> tempList;
    private CommunityListRequest request;

    public RegionInfo() {
        this.tempList = new ArrayList<>();
        this.request = new CommunityListRequest();
    }

    // region id 0 stands for the hot list
    public Integer getHotType(){
        // Returns 1 for region 0 and null otherwise, the value CommunityListRequest expects for
        // isHot; a null regionId also gives null.
        return (regionId!=null && regionId==0)?1:null;
    }

    public boolean isLoadFinish() {
        return isLoadFinish;
    }

    public void setLoadFinish(boolean loadFinish) {
        isLoadFinish = loadFinish;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<CommunityInfo> getTempList() {
        return tempList;
    }

    /**
     * Replaces the buffer reference; passing null makes later getTempList calls return null.
     */
    public void setTempList(List<CommunityInfo> tempList) {
        this.tempList = tempList;
    }

    public CommunityListRequest getRequest() {
        return request;
    }

    public void setRequest(CommunityListRequest request) {
        this.request = request;
    }
}
