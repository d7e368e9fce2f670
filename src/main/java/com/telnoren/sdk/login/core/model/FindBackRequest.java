/*
 * POST body for the password reset: account, the SMS code and the new password, plus the appId and
 * signature from BaseRequest. It extends BaseRequest rather than CaptchaBaseRequest, so it has no
 * captcha fields.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：凭短信验证码重设密码
 */
@Post("/openapi/findbackpassword")
public class FindBackRequest extends BaseRequest {

    private String account;
    private String code;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
