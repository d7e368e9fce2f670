/*
 * Request entity for account and password login, declared with @Post for /openapi/login and
 * extending CaptchaBaseRequest. Besides account and password, it carries clientId and an expire
 * value that defaults to 86400.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：输入账号、密码登录请求实体
 */
@Post("/openapi/login")
public class PsdLoginRequest extends CaptchaBaseRequest {

    private String account;
    private String password;
    /**
     * A primitive long, so it always holds a value even when setExpire is never called.
     */
    private long expire = 86400; // 超时时间
    /**
     * Stays null unless setClientId is called, and SignUtils2.sign would then leave it out.
     */
    private String clientId;


    /**
     * 获取登录账号
     *
     * @return
     */
    public String getAccount() {
        return account;
    }

    /**
     * 设置登录账号
     *
     * @param account
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 获取登录密码
     *
     * @return
     */
    public String getPassword() {
        return password;
    }

    /**
     * 设置登录密码
     *
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 获取客户端id
     *
     * @return
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * 设置客户端id
     *
     * @param clientId
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * 获取登录超时时间
     *
     * @return
     */
    public long getExpire() {
        return expire;
    }

    /**
     * 设置登录超时时间
     *
     * @param expire
     */
    public void setExpire(long expire) {
        this.expire = expire;
    }
}
