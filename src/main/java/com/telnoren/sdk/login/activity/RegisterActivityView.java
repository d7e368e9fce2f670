/*
 * The callbacks that drive the register screen: loading, the SMS countdown, image or Gt captcha
 * dialogs, coded tips, and success with the token and user id.
 */
package com.telnoren.sdk.login.activity;

/**
 * What the presenter asks of its screen.
 */
public interface RegisterActivityView {

    void showErrCodeTip(String err_code, String err_msg);

    void showToast(String msg);

    void showNonBlockLoading();

    void hideNonBlockLoading();

    void startTimer();

    void showVerifyCaptchaDialog();

    void showVerifyGtCaptchaDialog();

    void onRegisterSuccess(String token, String userId);
}
