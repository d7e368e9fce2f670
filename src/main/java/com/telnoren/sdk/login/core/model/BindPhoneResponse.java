/*
 * Response for phone binding that carries the resulting user information in data as a
 * UserCommonInfoVo.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.AutoMode;

/**
 * 功能：绑定手机号码返回结果
 */
@AutoMode
public class BindPhoneResponse extends BaseResponse {
    private UserCommonInfoVo data;

    /**
     * 获取登录成功的用户信息
     *
     * @return
     */
    public UserCommonInfoVo getData() {
        return data;
    }

    /**
     * 设置登录成功的用户信息
     *
     * @param data
     */
    public void setData(UserCommonInfoVo data) {
        this.data = data;
    }
}
