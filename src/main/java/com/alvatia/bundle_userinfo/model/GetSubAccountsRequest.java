/*
 * Paged request for the sub-account list; page and pageSize are ints that read 0 until set, and
 * nothing here checks their range.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 分页取子账号列表
 */
public class GetSubAccountsRequest extends ZbjBaseRequest {

    private int page;

    private int pageSize;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
