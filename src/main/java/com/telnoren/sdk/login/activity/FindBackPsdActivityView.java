/*
 * The callbacks a find-back-password presenter uses to drive its screen: loading, the two captcha
 * dialogs, the SMS timer, tips, and success with the phone number.
 */
package com.telnoren.sdk.login.activity;

/**
 * What the presenter asks of its screen.
 */
public interface FindBackPsdActivityView {

    void hideNonBlockLoading();

    void showVerifyCaptchaDialog();

    void showVerifyGtCaptchaDialog();

    void showNonBlockLoading();

    void startTimer();

    void onFindBackPasswordSuccess(String phoneNum);

    void showToast(String msg);

    void showErrCodeTip(String msg, String errCode);
}
