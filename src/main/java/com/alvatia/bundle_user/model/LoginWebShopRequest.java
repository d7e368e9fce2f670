/*
 * Request model with a login type that defaults to "1" and a target URL that stays null until set,
 * both sent along with the base request fields.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class LoginWebShopRequest extends ZbjBaseRequest {

    private String loginType = "1";//登录类型

    private String targetUrl;//跳转的URL

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
