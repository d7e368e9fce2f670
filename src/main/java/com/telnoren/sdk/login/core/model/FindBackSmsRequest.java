/*
 * Sends the reset code for an account; because it extends CaptchaBaseRequest, a retry can carry an
 * image or GT captcha result.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：发送找回密码短信验证码
 */
@Post("/openapi/sendfindbackcode")
public class FindBackSmsRequest extends CaptchaBaseRequest {

    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

}
