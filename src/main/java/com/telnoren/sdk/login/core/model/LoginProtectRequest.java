/*
 * Request entity for the login security check, declared with @Post for /openapi/securelogin; it
 * sends the secure token together with the SMS code.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：登录安全验证请求实体
 */
@Post("/openapi/securelogin")
public class LoginProtectRequest extends BaseRequest {

    private String secureToken; // 安全token
    private String code; // 验证码

    /**
     * 获取安全token
     *
     * @return
     */
    public String getSecureToken() {
        return secureToken;
    }

    /**
     * 设置安全token
     *
     * @param secureToken
     */
    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    /**
     * 获取短信验证码
     *
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * 设置短信验证码
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }
}
