/*
 * Paged request for the user's order notifications; page and size are ints that read 0 until set
 * and get no range check here.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 分页取用户订单推送
 */
public class UserOrderRequest extends ZbjBaseRequest {

    private int page;

    private int size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
