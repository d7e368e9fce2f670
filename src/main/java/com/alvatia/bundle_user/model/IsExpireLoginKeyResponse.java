/*
 * Response model holding an int expiry flag. isExpire() returns true only when the flag equals
 * EXPIRC_VALID (1), so 0, the unset default, or any other value reads as false.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class IsExpireLoginKeyResponse extends ZbjBaseResponse {

    public static final int EXPIRC_VALID   = 1;

    private int isExpire;

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public boolean isExpire() {
        return isExpire == EXPIRC_VALID;
    }
}
