/*
 * Paged request for an order list. mode, works, status and rmode describe the query, and page and
 * pageSize control paging. nextPage moves forward one page, and resetPage goes back to page 0
 * before the list is requested again from the start.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

/**
 * 接单列表Request
 *
 */

public class GrabOrderListRequest extends BaseRequest {

    private int mode = 0;
    private int works;
    private int page = 0;
    /**
     * Starts at 10 items per page unless setPageSize is called.
     */
    private int pageSize = 10;
    private int status = 0;
    private int rmode;//1旧http接口 2新http接口

    public int getRmode() {
        return rmode;
    }

    public void setRmode(int rmode) {
        this.rmode = rmode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWorks() {
        return works;
    }

    public void setWorks(int works) {
        this.works = works;
    }

    public int getPage() {
        return page;
    }

    /**
     * Sets the page index directly and bypasses the nextPage and resetPage steps.
     */
    public void setPage(int pageIndex) {
        this.page = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void nextPage() {
        // Adds one with no upper bound, so the caller decides when the last page has been reached.
        this.page += 1;
    }

    /**
     * 重新请求列表时需要重置Page为0
     */
    public void resetPage() {
        this.page = 0;
    }

}
