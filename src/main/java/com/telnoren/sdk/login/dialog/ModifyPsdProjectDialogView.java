/*
 * Screen side of the password-change dialog: separate loaders for sending the code and for
 * confirming, a resend timer, and onSuccess receiving a code string.
 */
package com.telnoren.sdk.login.dialog;

/**
 * What the presenter asks of its screen.
 */
public interface ModifyPsdProjectDialogView {

    void showGetVerifyLoading();

    void hideGetVerifyLoading();

    void showSureLoading();

    void hideSureLoading();

    void onSuccess(String code);

    void showToast(String msg);

    void showErrCodeTip(String msg, String code);

    void startTimer();

    void showNonBlockLoading();

    void hideNonBlockLoading();
}
