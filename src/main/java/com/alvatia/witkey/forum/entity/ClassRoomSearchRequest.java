/*
 * Adds search fields to a paged request. Every field is a plain value with no checks.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjPageRequest;

/**
 * Classroom course search: keyword q, sort order and page size, paged through ZbjPageRequest.
 */
public class ClassRoomSearchRequest extends ZbjPageRequest {
    private String q;
    private String orderBy;
    /**
     * Pages hold 10 items unless set otherwise, and setLimit accepts any value, including zero or
     * negative ones.
     */
    private int limit = 10;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
