/*
 * POST that needs only the sessionId; the phone it texts is the one returned in
 * ModifyPsdResponse.Data.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 修改密码的短信验证保护：向当前会话账号绑定的手机发验证码
 */
@Post("/openapi/modifypasswordsms")
public class ModifyPsdSmsRequest extends BaseRequest {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
