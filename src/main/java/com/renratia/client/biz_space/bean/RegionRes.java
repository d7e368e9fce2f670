/*
 * Response body holding the list of regions; the list stays null until it is set.
 */
package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class RegionRes extends ZbjBaseResponse {
    private List<RegionInfo> dataList;

    public List<RegionInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<RegionInfo> dataList) {
        this.dataList = dataList;
    }
}
