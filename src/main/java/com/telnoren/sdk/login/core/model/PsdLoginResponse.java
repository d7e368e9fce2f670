/*
 * Response for password login whose data holds UserProtectInfoVo user information.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.AutoMode;

/**
 * 功能：输入账号、密码登录返回结果
 */
@AutoMode
public class PsdLoginResponse extends BaseResponse {
    private UserProtectInfoVo data;

    /**
     * 获取登录成功的用户信息
     *
     * @return
     */
    public UserProtectInfoVo getData() {
        return data;
    }

    /**
     * 设置登录成功的用户信息
     *
     * @param data
     */
    public void setData(UserProtectInfoVo data) {
        this.data = data;
    }
}
