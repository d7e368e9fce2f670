package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：绑定手机号发送短信请求实体
 */
@Post("/openapi/sendbindcodenew")
public class BindPhoneSmsMustRequest extends CaptchaBaseRequest {

    private String account;//手机号码
    private int bindType;// 绑定类型
    private String bindToken;//绑定token

    /**
     * 获取绑定的手机号码
     *
     * @return 绑定的手机号码
     */
    public String getAccount() {
        return account;
    }

    /**
     * 设置绑定的手机号码
     *
     * @param account 绑定的手机号码
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 获取绑定类型
     *
     * @return 绑定类型
     */
    public int getBindType() {
        return bindType;
    }

    /**
     * 设置绑定类型
     *
     * @param bindType 绑定类型
     */
    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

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
}
