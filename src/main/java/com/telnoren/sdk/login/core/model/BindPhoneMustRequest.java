/*
 * Request entity for binding a phone number with a verification code, declared with @Post for
 * /openapi/bindcodelogin; it adds account, code and bindType to what BaseRequest carries.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：绑定手机号码请求实体
 */
@Post("/openapi/bindcodelogin")
public class BindPhoneMustRequest extends BaseRequest {

    private String account; // 手机号码
    private String code; // 验证码
    /**
     * As a primitive int this is never null, so SignUtils2.sign always includes it, as "0" when it
     * was never set.
     */
    private int bindType; // 登录来源

    /**
     * 获取绑定的手机号码
     *
     * @return
     */
    public String getAccount() {
        return account;
    }

    /**
     * 设置绑定的手机号码
     *
     * @param account
     */
    public void setAccount(String account) {
        this.account = account;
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
     * 获取登录来源
     *
     * @return
     */
    public int getBindType() {
        return bindType;
    }

    /**
     * 设置登录来源
     *
     * @param bindType
     */
    public void setBindType(int bindType) {
        this.bindType = bindType;
    }


}
