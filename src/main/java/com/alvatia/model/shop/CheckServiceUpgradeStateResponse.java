/*
 * Single-flag response; hasAgree defaults to false, which the field's comment reads as the
 * disclosure still needing to be filled.
 */
package com.alvatia.model.shop;

import com.telnoren.platform.model.ZbjBaseResponse;

public class CheckServiceUpgradeStateResponse extends ZbjBaseResponse {

    private boolean hasAgree ; //服务公示是否已经填写，true=填写（无需填写），false=未填(需要填写)

    public boolean isHasAgree() {
        return hasAgree;
    }

    public void setHasAgree(boolean hasAgree) {
        this.hasAgree = hasAgree;
    }
}
