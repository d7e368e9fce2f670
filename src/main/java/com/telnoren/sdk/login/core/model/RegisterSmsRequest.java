/*
 * Same shape as the quick-login request, a mobile plus optional captcha fields, but it posts to
 * the registration endpoint.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：发送注册短信验证码
 */
@Post("/openapi/sendregistercode")
public class RegisterSmsRequest extends CaptchaBaseRequest {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
