/*
 * Paged request for the conversation list, keyed by currentThirdUserId.
 */
package com.alvatia.witkey.im.module;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetConversationListRequest extends ZbjBaseRequest {

    /**
     * nowPage starts at 0 as the int field default; whether the first page is 0 or 1 is left to
     * the caller.
     */
    private int nowPage;
    private String currentThirdUserId;
    /**
     * Defaults to 25 items per page unless setPageSize overrides it; nothing here rejects zero or
     * negative sizes.
     */
    private int pageSize = 25;

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public String getCurrentThirdUserId() {
        return currentThirdUserId;
    }

    public void setCurrentThirdUserId(String currentThirdUserId) {
        this.currentThirdUserId = currentThirdUserId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
