/*
 * Notice-list request that carries a token and two paging schemes side by side: offset/limit and
 * page/pageSize.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

/**
 * <p/>
 * 公告列表请求参数
 *
 */
public class GetNoticeRequest extends BaseRequest {
    private int offset = 0;
    private int limit = 10;
    public int page = 1;
    public int pageSize = 10;

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    private String token;

    public String getToken() {
        return token;
    }

    /**
     * Advances one page by adding limit to offset and incrementing page; with the defaults, offset
     * 0 becomes 10 and page 1 becomes 2. pageSize is never read here, so the two schemes step
     * together only while limit equals pageSize.
     */
    public void next() {
        setOffset(getOffset() + limit);
        ++page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
