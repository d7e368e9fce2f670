/*
 * Request parameters holding a sub-account flag and a target user id. hasSubAccount defaults to
 * false, while the boxed Integer lets targetUserId stay null when no user is given.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

public class ServerEareaRequest extends ZbjBaseRequest {

    private boolean hasSubAccount;
    private Integer targetUserId;

    public boolean isHasSubAccount() {
        return hasSubAccount;
    }

    public void setHasSubAccount(boolean hasSubAccount) {
        this.hasSubAccount = hasSubAccount;
    }

    public Integer getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Integer targetUserId) {
        this.targetUserId = targetUserId;
    }
}
