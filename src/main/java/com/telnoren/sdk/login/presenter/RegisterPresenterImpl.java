/*
 * Presenter behind the registration screen: it validates input, calls LoginSDKCore for SMS codes
 * and registration, and drives the view with toasts, loading indicators, captcha dialogs and error
 * tips. One callback built by createSmsCallBack serves all three SMS paths and records the captcha
 * flags and the phone that a code was last sent to. register relies on that state, so it submits
 * only after an SMS has succeeded, and only for the same phone.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.activity.RegisterActivityView;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.core.model.RegisterResponse;
import com.telnoren.sdk.login.utils.ErrMsgUtils;
import com.telnoren.sdk.login.utils.InputValidator;

public final class RegisterPresenterImpl implements RegisterPresenterContract {

    RegisterActivityView view;
    /**
     * Phone for which the last SMS succeeded; it is set together with lastResponse, so it is
     * non-null whenever lastResponse is.
     */
    String      sentPhone;
    /**
     * Non-null once any SMS has succeeded; register uses it as proof that a code was obtained.
     */
    BaseResponse lastResponse;
    /**
     * Set after the first captcha request of each kind and cleared on SMS success; while set,
     * sendSms reopens the dialog instead of calling the server.
     */
    boolean imageCaptchaShown = false;
    boolean gtCaptchaShown    = false;
    Context context;

    public RegisterPresenterImpl(Context context, RegisterActivityView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * phone is captured so that onSuccess records the number the code was actually sent to.
     */
    private SimpleHelpCallBack<BaseResponse> createSmsCallBack(final String phone) {
        return new SimpleHelpCallBack<BaseResponse>() {

            @Override
            public void onHelp(int errorCode, String errorMsg,
                BaseResponse response) {
                // 143 asks for a GT captcha, 1 for an image captcha
                if (errorCode == 143) {
                    view.showVerifyGtCaptchaDialog();
                } else if (errorCode == 1) {
                    view.showVerifyCaptchaDialog();
                }
                // The first request of a kind only opens the dialog; a repeat while its flag is
                // still set also shows an error tip. Example: codes 143 then 143 open the GT
                // dialog twice and show a tip on the second. Any other code skips both dialogs and
                // shows only the tip.
                if (errorCode == 143 && !gtCaptchaShown) {
                    gtCaptchaShown = true;
                } else if (errorCode == 1 && !imageCaptchaShown) {
                    imageCaptchaShown = true;
                } else {
                    ErrMsgUtils.ErrMessage errMessage = ErrMsgUtils.getErrorMsg(errorCode, errorMsg,
                            context.getString(R.string.lib_login_sdk_verification_code_not_sent));
                    view.showErrCodeTip(errMessage.getErrMsg(), errMessage.getErrCode());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showNonBlockLoading();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                view.hideNonBlockLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Success clears both captcha flags, so the next sendSms goes to the server
                // without a dialog.
                imageCaptchaShown = false;
                gtCaptchaShown = false;
                lastResponse = response;
                sentPhone = phone;
                view.startTimer();
                view.showToast(context.getString(R.string.lib_login_sdk_verification_code_has_been_sent));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ErrMsgUtils.ErrMessage errMessage = ErrMsgUtils.getErrorMsg(errorCode, errorMsg,context.getString(R.string.lib_login_sdk_verification_code_not_sent));
                view.showErrCodeTip(errMessage.getErrMsg(), errMessage.getErrCode());
            }
        };
    }

    @Override
    public void sendSms(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_null));
        } else if (!InputValidator.isPhoneNumber(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_error));
        } else if (gtCaptchaShown) {
            view.showVerifyGtCaptchaDialog();
        } else if (imageCaptchaShown) {
            view.showVerifyCaptchaDialog();
        } else {
            LoginSDKCore.getInstance().registerSms(phone, createSmsCallBack(phone));
        }
    }

    @Override
    public void sendSmsWithGtCaptcha(String phone, GtCaptchaData gtCaptchaData) {
        // The phone is used as given and, on success, becomes sentPhone.
        LoginSDKCore.getInstance().registerSms(phone, gtCaptchaData, createSmsCallBack(phone));
    }

    @Override
    public void sendSmsWithImageCaptcha(String phone, ImageCaptchaData imageCaptchaData) {
        LoginSDKCore.getInstance().registerSms(phone, imageCaptchaData, createSmsCallBack(phone));
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its toast and stops.
     * lastResponse is checked before sentPhone.equals, which keeps that call from seeing null. The
     * password must be 6 to 16 characters, so 5 is rejected and 16 is accepted. A false isChecked
     * shows the select-agreement toast.
     */
    @Override
    public void register(String phone, String verifyCode, String password, boolean isChecked) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_null));
        } else if (!InputValidator.isPhoneNumber(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_error));
        } else if (lastResponse == null) {
            view.showToast(context.getString(R.string.lib_login_sdk_verification_code_not_get));
        } else if (TextUtils.isEmpty(verifyCode)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_null));
        } else if (!InputValidator.isVerifyCode(verifyCode)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_error));
        } else if (TextUtils.isEmpty(password)) {
            view.showToast(context.getString(R.string.lib_login_sdk_password_null));
        } else if (password.length() < 6 || password.length() > 16) {
            view.showToast(context.getString(R.string.lib_login_sdk_password_error));
        } else if (!sentPhone.equals(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_not_mapping_phone));
        } else if (!isChecked) {
            view.showToast(context.getString(R.string.lib_login_sdk_select_agreement));
        } else {
            LoginSDKCore.getInstance().register(phone, verifyCode, password, new SimpleBaseCallBack<RegisterResponse>() {

                @Override
                public void onStart() {
                    super.onStart();
                    view.showNonBlockLoading();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    view.hideNonBlockLoading();
                }

                @Override
                public void onSuccess(RegisterResponse response) {
                    // Only the session and user ids are handed to the view; the sub-user id in the
                    // response is not used here.
                    String sessionId = response.getData().getSessionId();
                    String userId = response.getData().getUserId();
                    view.onRegisterSuccess(sessionId, userId);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // The register-error string is the fallback message given to ErrMsgUtils along
                    // with the server's code and message.
                    ErrMsgUtils.ErrMessage errMessage = ErrMsgUtils.getErrorMsg(errorCode, errorMsg,
                        context.getString(R.string.lib_login_sdk_register_was_error));
                    view.showErrCodeTip(errMessage.getErrMsg(), errMessage.getErrCode());
                }
            });
        }
    }
}
