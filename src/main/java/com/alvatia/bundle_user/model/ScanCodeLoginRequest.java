/*
 * Request model that adds one loginKey string, null until set, to the base request fields.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class ScanCodeLoginRequest extends ZbjBaseRequest {
    private String loginKey; //二维码

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
