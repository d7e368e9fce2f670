package com.telnoren.sdk.login.presenter;

/**
 * Sends and checks an SMS code for the old bound phone.
 */
public interface ModifyBindPhonePresenter {
    /**
     * 发送短信验证码
     */
    void sendVerifyCode();

    /**
     * 校验短信验证码
     *
     * @param verifyCode 短信验证码
     */
    void verifyOldPhone(String verifyCode);
}
