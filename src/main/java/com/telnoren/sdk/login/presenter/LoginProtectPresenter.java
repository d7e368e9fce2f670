package com.telnoren.sdk.login.presenter;

/**
 * 登录安全Presenter
 *
 */

public interface LoginProtectPresenter {
    /**
     * 发送短信验证码
     */
    void sendVerifyCode();

    /**
     * 校验短信验证码
     *
     * @param verifyCode 短信验证码
     */
    void verifyCode(String verifyCode);
}
