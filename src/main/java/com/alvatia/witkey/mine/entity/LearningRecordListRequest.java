/*
 * Keeps the page cursor for the learning-record list: reset goes back to page 1, plus moves on one
 * page, and isFirst tells the two apart. For example, reset then plus gives page 2, and isFirst
 * returns false.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 学习记录分页请求：reset 回到第一页，plus 翻到下一页，每页 20 条。
 */
public class LearningRecordListRequest extends ZbjBaseRequest {
    private int page = 1;
    /**
     * Fixed at 20 because there is no setter, so every page asks for 20 records.
     */
    private int pageSize = 20;

    public void reset() {
        page = 1;
    }

    public void plus() {
        page++;
    }

    public boolean isFirst() {
        return page == 1;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
