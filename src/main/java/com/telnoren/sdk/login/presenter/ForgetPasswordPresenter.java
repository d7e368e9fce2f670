/*
 * Contract for the recover-password screen: request a code for a phone plainly or with
 * GtCaptchaData or ImageCaptchaData, then submit that code with the new password entered twice.
 */
package com.telnoren.sdk.login.presenter;

import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;

/**
 * 找回密码页的 Presenter
 */
public interface ForgetPasswordPresenter {

    void getVerifyCode(String phone);

    void getVerifyCode(String phone, GtCaptchaData gtCaptchaData);

    void getVerifyCode(String phone, ImageCaptchaData imageCaptchaData);

    void findBackPassword(String phone, String verifyCode, String password, String confirmPassword);
}
