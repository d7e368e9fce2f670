/*
 * Response model holding one int count; if the field is never set, getUnreadNum returns 0.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class GetInnerLetterUnreadResponse extends ZbjBaseResponse {
    private int unreadNum;                  //未读数量
    public int getUnreadNum() {
        return unreadNum;
    }
    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
