/*
 * POST that carries only the sessionId to end, in addition to the appId and signature every
 * BaseRequest has.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：退出登录，注销会话
 */
@Post("/openapi/logout")
public class LogoutRequest extends BaseRequest {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
