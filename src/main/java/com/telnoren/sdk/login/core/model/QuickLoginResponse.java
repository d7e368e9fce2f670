/*
 * Response for code login, carrying the user information and whether the account was newly
 * registered.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.AutoMode;

/**
 * 功能：验证码登录返回结果
 */
@AutoMode
public class QuickLoginResponse extends BaseResponse {
    private UserCommonInfoVo data;
    /**
     * 是否新注册用户
     */
    private boolean isNewUser;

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


    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * The accessors isNewUser and setNewUser name the bean property newUser, not isNewUser.
     */
    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }
}
