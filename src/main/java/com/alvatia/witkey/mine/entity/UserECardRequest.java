/*
 * Request parameters: a sub-account flag, an int type, an int zbjOrTp and a target user id. Unlike
 * ServerEareaRequest and ShopLabelRequest, targetUserId here is a primitive int, so it cannot be
 * null and holds 0 when never set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

public class UserECardRequest extends ZbjBaseRequest {

    private boolean hasSubAccount;

    private int zbjOrTp;

    private int type;

    private int targetUserId;

    public boolean isHasSubAccount() {
        return hasSubAccount;
    }

    public void setHasSubAccount(boolean hasSubAccount) {
        this.hasSubAccount = hasSubAccount;
    }

    public int getZbjOrTp() {
        return zbjOrTp;
    }

    public void setZbjOrTp(int zbjOrTp) {
        this.zbjOrTp = zbjOrTp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

}
