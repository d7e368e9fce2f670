/*
 * Asks for one page of the user's feedback list, optionally narrowed by type and status, on top of
 * the shared request base.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/** 我的反馈列表：按类型和状态筛选，分页 */
public class FeedbackListItemRequest extends ZbjBaseRequest {
    /**
     * page and pageNum are separate fields that both default to 0; nothing here ties one to the
     * other.
     */
    private int page;
    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    private int pageNum;
    public int getPageNum() {
        return pageNum;
    }
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
    /**
     * Boxed so it can stay null, which leaves the status filter unset; type below works the same
     * way.
     */
    private Integer status;
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    private Integer type;
    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
}
