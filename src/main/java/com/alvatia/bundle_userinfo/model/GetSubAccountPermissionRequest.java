/*
 * Request asking about one permission code for one account; subUserId defaults to 0, the
 * main-account value, and authCode stays null until set.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetSubAccountPermissionRequest extends ZbjBaseRequest {

    // 某一模块权限的编号
    private String authCode;

    // 子账号ID,主账号传0
    private long subUserId;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

}
