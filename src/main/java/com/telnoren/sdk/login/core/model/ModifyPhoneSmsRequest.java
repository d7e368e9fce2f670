/*
 * POST that needs both the current sessionId and the new mobile; the code it sends goes to that
 * number for the later verify step.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：向新手机号发送换绑验证码
 */
@Post("/openapi/sendmodifymobilecode")
public class ModifyPhoneSmsRequest extends BaseRequest {

    private String sessionId;
    private String mobile;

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

}
