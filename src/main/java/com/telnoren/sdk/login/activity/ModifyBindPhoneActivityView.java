/*
 * The callbacks that drive the change-bound-phone screen. showErrCodeTip takes the code first and
 * the message second, which is the reverse of the find-back view.
 */
package com.telnoren.sdk.login.activity;

/**
 * What the presenter asks of its screen.
 */
public interface ModifyBindPhoneActivityView {

    void onVerifySuccess();

    void showNonBlockLoading();

    void hideNonBlockLoading();

    void showErrCodeTip(String errCode, String errMsg);

    void showToast(String toast);

    void startTimer();
}
