/*
 * The callbacks that drive the set-bound-phone screen: loading, the SMS countdown, toast and coded
 * tips, and success with the newly bound number.
 */
package com.telnoren.sdk.login.activity;

/**
 * What the presenter asks of its screen.
 */
public interface SetBindPhoneActivityView {

    void onVerifySuccess(String bindedPhoneNum);

    void showToast(String msg);

    void showErrCodeTip(String msgCode, String msg);

    void startTimer();

    void showNonBlockLoading();

    void hideNonBlockLoading();
}
