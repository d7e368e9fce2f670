/*
 * Request entity for sending the bind SMS code, declared with @Post for /openapi/sendbindcode; it
 * adds mobile and bindToken to the CaptchaBaseRequest fields.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：绑定手机号发送短信请求实体
 */
@Post("/openapi/sendbindcode")
public class BindPhoneSmsRequest extends CaptchaBaseRequest {

    private String mobile;// 手机号码
    /**
     * If left null, it is skipped by SignUtils2.sign, which drops null values.
     */
    private String bindToken;//绑定token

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
     * @param mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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
     * @param bindToken
     */
    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }
}
