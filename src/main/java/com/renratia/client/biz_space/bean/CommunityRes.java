/*
 * Response body holding one page of spaces as a list; the list stays null until it is set, so
 * readers check it before use.
 */
package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class CommunityRes extends ZbjBaseResponse {
    private List<CommunityInfo> dataList;

    public List<CommunityInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<CommunityInfo> dataList) {
        this.dataList = dataList;
    }
}
