/*
 * Request extending BaseRequest for paged chat history with one contact, where page and size start
 * at defaults and the setters replace them.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

/**
 * 历史聊天记录请求：与对方用户的记录，按页（每页10条）
 */
public class ImHistoryRequest extends BaseRequest {

    /**
     * 对方用户id
     */
    private long contactUserId;

    /**
     * Starts at 1, so a request built without setPage asks for the first page; the setter accepts
     * any int, including 0 or negatives.
     */
    private int page = 1;

    /**
     * The default applies only until setPageSize is called, and that setter takes any value
     * unchecked.
     */
    private int pageSize = 10;

    public long getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(long contactUserId) {
        this.contactUserId = contactUserId;
    }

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
