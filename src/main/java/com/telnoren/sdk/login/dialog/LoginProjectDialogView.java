/*
 * Screen side of a login dialog: separate loaders for sending the code and for confirming, a
 * non-blocking loader, a resend timer, and onLoginSuccess receiving both ids.
 */
package com.telnoren.sdk.login.dialog;

/**
 * What the presenter asks of its screen.
 */
public interface LoginProjectDialogView {

    void hideGetVerifyLoading();

    void hideNonBlockLoading();

    void hideSureLoading();

    void onLoginSuccess(String id, String subId);

    void showErrCodeTip(String errMsg, String errCode);

    void showGetVerifyLoading();

    void showNonBlockLoading();

    void showSureLoading();

    void showToast(String message);

    void startTimer();
}
