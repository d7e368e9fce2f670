/*
 * Request entity that binds an account by account name and password together with bindToken. It
 * extends CaptchaBaseRequest and carries an expire value that defaults to 86400.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

@Post("")
public class BindZbjRequest extends CaptchaBaseRequest {
    /**
     * 绑定token
     */
    private String bindToken;

    private String account;

    private String password;

    /**
     * A primitive long, so it always holds a value, and setExpire only replaces the default.
     */
    private long expire = 86400; // 超时时间

    /**
     * 获取绑定token
     *
     * @return 绑定token
     */
    public String getBindToken() {
        return bindToken;
    }

    /**
     * 设置绑定token
     *
     * @param bindToken 绑定token
     */
    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
