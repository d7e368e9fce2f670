/*
 * Callback contract a login presenter drives on its screen: toasts and error tips, captcha
 * dialogs, loading indicators, the code timer, and login outcomes such as success, phone binding
 * or a protection check.
 */
package com.telnoren.sdk.login.activity;

import com.telnoren.sdk.login.core.model.PsdLoginResponse;

public interface LoginActivityView {
    /**
     * Plain int codes 1 to 3, implicitly public static final like any interface field.
     */
    int FAST_LOGIN = 1;
    int PSW_LOGIN = 2;
    int THIRD_LOGIN = 3;

    void showToast(String msg);

    void showVerifyCaptchaDialog(); //显示验证码弹窗

    void showVerifyGtCaptchaDialog();

    void showErrCodeTip(String errCode, String errContent);

    void showNonBlockLoading();

    void hideNonBlockLoading();

    void showLoginCaptchaDig();

    void showLoginGtCaptchaDig();

    void startTimer();

    void onLoginSuccess(String sessionId, String userId, int loginType, boolean needBindPhone);

    void bindPhone(int loginType, String thirdPartyToken);

    void bindPhoneForMust(int loginType, String thirdPartyToken);

    void showLoginProtectDialog(PsdLoginResponse loginResponse);

    void showAgreement(boolean isShow);

}
