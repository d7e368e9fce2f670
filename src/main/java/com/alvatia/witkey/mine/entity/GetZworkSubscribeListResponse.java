/*
 * One page of ZworkSubscribeEntity items plus the total page count; comparing a requested pageNum
 * with totalPage tells whether more pages remain.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/** 分页列表的一页与总页数 */
public class GetZworkSubscribeListResponse extends ZbjBaseResponse {
    /**
     * Null until set, which is distinct from an empty page.
     */
    private List<ZworkSubscribeEntity> dataList;
    public List<ZworkSubscribeEntity> getDataList() {
        return dataList;
    }
    public void setDataList(List<ZworkSubscribeEntity> dataList) {
        this.dataList = dataList;
    }
    private int totalPage;
    public int getTotalPage() {
        return totalPage;
    }
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
