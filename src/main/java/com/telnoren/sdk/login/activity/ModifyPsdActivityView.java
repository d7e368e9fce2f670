/*
 * The callbacks that drive the change-password screen. showModifyPsdProtectDialog receives the
 * bound phone number so the protection dialog can show it.
 */
package com.telnoren.sdk.login.activity;

/**
 * What the presenter asks of its screen.
 */
public interface ModifyPsdActivityView {

    void showModifyPsdProtectDialog(String bindPhone);

    void onModifyPasswordSuccess();

    void showErrCodeTip(String code, String message);

    void showToast(String message);

    void showNonBlockLoading();

    void hideNonBlockLoading();
}
