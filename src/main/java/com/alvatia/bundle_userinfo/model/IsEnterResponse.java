/*
 * Response with a boolean for activity permission and a byte hasOpenShop.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class IsEnterResponse extends ZbjBaseResponse {

    // 是否开通活动权限
    private boolean hasActive;

    /**
     * Stored as a byte, not a boolean, so callers compare it with numbers; it reads 0 when unset.
     */
    private byte hasOpenShop;

    public boolean isHasActive() {
        return hasActive;
    }

    public void setHasActive(boolean hasActive) {
        this.hasActive = hasActive;
    }

    public byte getHasOpenShop() {
        return hasOpenShop;
    }

    public void setHasOpenShop(byte hasOpenShop) {
        this.hasOpenShop = hasOpenShop;
    }

}
