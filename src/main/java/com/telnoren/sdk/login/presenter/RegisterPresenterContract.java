/*
 * Presenter actions the registration screen calls: request an SMS code, either plainly or with a
 * GT or image captcha result, and submit the registration.
 */
package com.telnoren.sdk.login.presenter;

import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;

public interface RegisterPresenterContract {
    void sendSms(String phone);
    void sendSmsWithGtCaptcha(String phone, GtCaptchaData gtCaptchaData);
    void sendSmsWithImageCaptcha(String phone, ImageCaptchaData imageCaptchaData);
    void register(String phone, String verifyCode, String password, boolean isChecked);
}
