/*
 * First step of changing the number. It has the same sessionId, mobile and code fields as the
 * new-number request but posts to a different endpoint; here mobile and code refer to the number
 * that is currently bound.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 换绑手机：先以发到原手机的验证码验证原手机
 */
@Post("/openapi/verifyoldmobile")
public class ModifyPhoneVerifyOldRequest extends BaseRequest {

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
