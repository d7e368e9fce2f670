/*
 * Paged request for recent contacts and groups, keyed by currentSeatId.
 */
package com.alvatia.witkey.im.module;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 获取最近联系人及群组
 */
public class GetRecentContactsAndCrowdsRequest extends ZbjBaseRequest {

    /**
     * nowPage starts at 0 as the int field default; which page number means the first page is left
     * to the caller.
     */
    private int nowPage;
    private String currentSeatId;
    /**
     * Defaults to 25 items per page unless setPageSize overrides it; no check here rejects zero or
     * negative values.
     */
    private int pageSize = 25;

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public String getCurrentSeatId() {
        return currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
