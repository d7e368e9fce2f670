/*
 * Response for the login security check, carrying the user's basic information in data.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.AutoMode;

/**
 * 功能：登录安全验证返回结果
 */
@AutoMode
public class LoginProtectResponse extends BaseResponse {

    private UserCommonInfoVo data;

    /**
     * 获取用户基本信息
     *
     * @return
     */
    public UserCommonInfoVo getData() {
        return data;
    }

    /**
     * 设置用户基本信息
     *
     * @param data
     */
    public void setData(UserCommonInfoVo data) {
        this.data = data;
    }
}
