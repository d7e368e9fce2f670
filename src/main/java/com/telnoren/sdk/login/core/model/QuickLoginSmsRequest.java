/*
 * POST that carries the mobile; as a CaptchaBaseRequest it can be resent with an image or GT
 * captcha result.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：发送手机快捷登录短信验证码
 */
@Post("/openapi/sendquicklogincode")
public class QuickLoginSmsRequest extends CaptchaBaseRequest {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
