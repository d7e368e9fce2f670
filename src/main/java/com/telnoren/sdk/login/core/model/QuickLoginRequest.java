package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：验证码登录请求实体
 */
@Post("/openapi/quicklogin")
public class QuickLoginRequest extends BaseRequest {

    private String mobile; // 手机号码
    private String code; // 验证码
    private long expire = 86400; // 超时时间

    /**
     * 获取手机号码
     *
     * @return
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 设置手机号码
     *
     * @param mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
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
