package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：绑定手机号码请求实体
 */
@Post("/openapi/bindmobile")
public class BindPhoneRequest extends BaseRequest {

    private String bindToken;
    private String mobile; // 手机号码
    private String code; // 验证码
    private long expire = 86400; // 超时时间

    /**
     * 获取绑定token
     *
     * @return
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

    /**
     * 获取绑定的手机号码
     *
     * @return
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 设置绑定的手机号码
     *
     * @param account
     */
    public void setMobile(String account) {
        this.mobile = account;
    }

    /**
     * 获取验证码
     *
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * 设置验证码
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取超时时间
     *
     * @return
     */
    public long getExpire() {
        return expire;
    }

    /**
     * 设置超时时间
     *
     * @param expire
     */
    public void setExpire(long expire) {
        this.expire = expire;
    }
}
