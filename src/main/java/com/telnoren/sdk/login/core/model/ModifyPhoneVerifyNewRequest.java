/*
 * Final step of changing the number: the sessionId, the new mobile and the code texted to it.
 * Every field stays null until it is set, and the code is the one sent to this same mobile.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：校验新手机号验证码并换绑
 */
@Post("/openapi/modifymobile")
public class ModifyPhoneVerifyNewRequest extends BaseRequest {

    private String sessionId;
    private String mobile;
    private String code;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
