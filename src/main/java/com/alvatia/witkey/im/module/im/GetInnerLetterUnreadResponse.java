/*
 * Response carrying one unread count as an int, which reads 0 when the field was never set.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseResponse;

public class GetInnerLetterUnreadResponse extends ZbjBaseResponse {
    private int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
