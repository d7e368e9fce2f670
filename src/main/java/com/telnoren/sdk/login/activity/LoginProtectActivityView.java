package com.telnoren.sdk.login.activity;

/**
 * What the presenter asks of its screen.
 */
public interface LoginProtectActivityView {

    void showToast(String msg);

    void showGetVerifyLoading();

    void hideGetVerifyLoading();

    void showErrCodeTip(String focus, String msg);

    void showSureLoading();

    void hideSureLoading();

    void startTimer();

    void showNonBlockLoading();

    void hideNonBlockLoading();

    void onLoginSuccess(String sessionId, String userId);
}
