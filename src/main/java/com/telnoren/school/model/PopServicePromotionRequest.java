/*
 * Request adding a page number and a state number to the base request's fields; both are 0 until
 * they are set.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class PopServicePromotionRequest extends ZbjBaseRequest {
    private int page;
    private int state;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
