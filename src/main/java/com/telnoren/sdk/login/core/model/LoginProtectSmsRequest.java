/*
 * POST keyed by secureToken instead of a sessionId; it extends BaseRequest, so it carries no
 * captcha fields.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：登录保护，向绑定手机发送验证码
 */
@Post("/openapi/sendsecurecode")
public class LoginProtectSmsRequest extends BaseRequest {

    private String secureToken;

    public String getSecureToken() {
        return secureToken;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

}
