/*
 * Request carrying a parentId on top of the base request's fields; the id is 0 until it is set.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class SecondChannelListRequest extends ZbjBaseRequest {
    private int parentId;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
