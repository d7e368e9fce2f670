/*
 * Request carrying a page number on top of the base request's fields; it is 0 until set.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class PopServiceListRequest extends ZbjBaseRequest {
    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
