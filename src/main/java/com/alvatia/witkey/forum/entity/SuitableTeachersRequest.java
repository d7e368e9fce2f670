/*
 * Keeps a page counter that starts at 1 and a fixed page size of 10 with no setter. Callers move
 * through pages only with reset and plus.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * Pages through the suggested teachers: reset() goes back to page 1, plus() to the next page.
 */
public class SuitableTeachersRequest extends ZbjBaseRequest {
    private int page = 1;
    private int limit = 10;

    public int getPage() {
        return page;
    }

    public int getLimit() {
        return limit;
    }

    public void reset() {
        page = 1;
    }

    public void plus() {
        // There is no upper bound: after reset and then two calls to plus, page is 3 and isFirst
        // is false.
        page++;
    }

    public boolean isFirst() {
        return page == 1;
    }
}
