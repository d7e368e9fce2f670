/*
 * Request body for one page of the subscribe list, adding only the page number to the shared
 * request base.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/** 分页查询：第 pageNum 页 */
public class GetZworkSubscribeListRequest extends ZbjBaseRequest {
    private int pageNum;
    public int getPageNum() {
        return pageNum;
    }
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
