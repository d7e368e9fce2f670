/*
 * Request naming a contact by numeric id, with a seat id taken from ImUserCache.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.alvatia.bundle.im.cache.ImUserCache;

/**
 * 获取联系人所在分组
 */
public class GetUserGroupIdRequest extends ZbjBaseRequest {

    //联系人ID
    private long contactUserId;
    /**
     * Read once when the request is constructed, so later changes in ImUserCache do not reach an
     * existing request unless setCurrentSeatId is called.
     */
    private String currentSeatId = ImUserCache.getInstances().getRongCloudId();

    public long getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(long contactUserId) {
        this.contactUserId = contactUserId;
    }

    public String getCurrentSeatId() {
        return currentSeatId;
    }

    public void setCurrentSeatId(String currentSeatId) {
        this.currentSeatId = currentSeatId;
    }
}
