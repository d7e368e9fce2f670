/*
 * Contract for the login screen. Sending an SMS code and password login each have a plain variant
 * and variants carrying GtCaptchaData or ImageCaptchaData. quickLogin2 submits a phone, a code and
 * a boolean check, and loginWithThirdParty takes a code, a third-party type string and an int
 * login type.
 */
package com.telnoren.sdk.login.presenter;

import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;

/**
 * 登录页的 Presenter：短信验证码登录、密码登录（可带图形/极验验证码）、第三方登录
 */
public interface LoginPresenter {

    void sendSmsCode(String phone);

    void sendSmsCodeWithGtCaptcha(String phone, GtCaptchaData data);

    void sendSmsCodeWithImageCaptcha(String phone, ImageCaptchaData data);

    void quickLogin2(String phone, String verifyCode, boolean check);

    void loginWithPassword(String phone, String password);

    void loginWithPasswordGtCaptcha(String phone, String password, GtCaptchaData data);

    void loginWithPasswordImageCaptcha(String phone, String password, ImageCaptchaData data);

    void loginWithThirdParty(String code, String thirdType, int loginType);
}
