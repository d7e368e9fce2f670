/*
 * Contract between the phone-binding presenter and its screen: the presenter drives loading
 * indicators, the timer, captcha dialogs and messages through these calls, ending with
 * onBindSuccess.
 */
package com.telnoren.sdk.login.activity;

/**
 * What the presenter asks of its screen.
 */
public interface BindPhoneActivityView {

    void startTimer();

    void showErrCodeTip(String sErrTitle, String sErrMsg);

    void hideNonBlockLoading();

    void showNonBlockLoading();

    void showVerifyCaptchaDialog();

    void showVerifyGtCaptchaDialog();

    void onBindSuccess(String mobile, String sessionId, String customId);

    void showToast(String msg);
}
