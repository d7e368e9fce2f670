/*
 * Checks the phone and code entered on screen, then drives two LoginSDKCore calls for a
 * third-party login: bindPhoneSms and bindPhone, both using the bindToken fixed at construction.
 * Each call shows the non-blocking loader in onStart and hides it in onEnd, so the loader clears
 * on success and on failure alike. A help code from the SMS send opens a captcha dialog, and the
 * SMS can then be resent with that result through the overload that takes that captcha type.
 * Errors go through ErrMsgUtils with fallback text specific to each step.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.activity.BindPhoneActivityView;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.BindPhoneResponse;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.utils.ErrMsgUtils;
import com.telnoren.sdk.login.utils.InputCheckUtils;

/**
 * 第三方登录后的绑定手机：以 bindToken 向手机发验证码（143 要极验、1 要图形验证码），再以验证码绑定并登录
 */
public class BindPhonePresenter {

    /**
     * These fields are protected so subclasses such as BindPhonePresenterImpl can reach the
     * context, the token and the screen.
     */
    protected Context context;
    protected String bindToken;
    protected BindPhoneActivityView view;

    public BindPhonePresenter(Context context, String bindToken, BindPhoneActivityView view) {
        this.context = context;
        this.bindToken = bindToken;
        this.view = view;
    }

    /**
     * First attempt with no captcha: both captcha arguments are null, and sendSms passes them on
     * as null.
     */
    public void getVerifyCode(String phone) {
        sendSms(phone, null, null);
    }

    public void getVerifyCode(String phone, GtCaptchaData gtCaptchaData) {
        sendSms(phone, gtCaptchaData, null);
    }

    public void getVerifyCode(String phone, ImageCaptchaData imageCaptchaData) {
        sendSms(phone, null, imageCaptchaData);
    }

    /**
     * 绑定手机页（BindPhoneActivity）调用的名字，同 getVerifyCode
     */
    public void sendVerifyCode(String phone) {
        // All three sendVerifyCode overloads forward their arguments unchanged and check nothing
        // themselves.
        getVerifyCode(phone);
    }

    public void sendVerifyCode(String phone, GtCaptchaData gtCaptchaData) {
        getVerifyCode(phone, gtCaptchaData);
    }

    public void sendVerifyCode(String phone, ImageCaptchaData imageCaptchaData) {
        getVerifyCode(phone, imageCaptchaData);
    }

    public void bindPhone(final String phone, String verifyCode) {
        // Checks run before any network call, phone first and then code. Each failure shows one
        // toast and returns before onStart, so no loader appears; for example, an empty phone
        // stops here and the code is never checked.
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_null));
            return;
        }
        LoginSDKCore.getInstance().bindPhone(phone, verifyCode, bindToken, new SimpleBaseCallBack<BindPhoneResponse>() {
            @Override
            public void onStart() {
                view.showNonBlockLoading();
            }

            @Override
            public void onSuccess(BindPhoneResponse response) {
                view.showToast(context.getString(R.string.lib_login_sdk_bind_was_successful));
                // Passes the phone typed on this screen, then the session id and user id from the
                // response data, in that order.
                view.onBindSuccess(phone, response.getData().getSessionId(), response.getData().getUserId());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // The fallback given to ErrMsgUtils for this step is the verify-code error text,
                // unlike the not-sent text used when the SMS fails.
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_verify_code_error));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
            }

            @Override
            public void onEnd() {
                view.hideNonBlockLoading();
            }
        });
    }

    /**
     * An empty phone and a malformed phone get different toasts; returning false makes the caller
     * stop.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_null));
            return false;
        }
        if (!InputCheckUtils.isPhoneNum(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_phone_number_error));
            return false;
        }
        return true;
    }

    private void sendSms(String phone, GtCaptchaData gtCaptchaData, ImageCaptchaData imageCaptchaData) {
        if (!checkPhone(phone)) {
            return;
        }
        // Both captcha arguments are forwarded as given; when called through the overloads, at
        // most one of them is non-null.
        LoginSDKCore.getInstance().bindPhoneSms(phone, bindToken, gtCaptchaData, imageCaptchaData, new SimpleHelpCallBack<BaseResponse>() {
            @Override
            public void onStart() {
                view.showNonBlockLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The timer starts only here, so the countdown runs only after a code was actually
                // sent.
                view.startTimer();
                view.showToast(context.getString(R.string.lib_login_sdk_verification_code_has_been_sent));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_verification_code_not_sent));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
            }

            @Override
            public void onHelp(int code, String errMsg, BaseResponse response) {
                // Code 143 opens the GT dialog and code 1 opens the image dialog, with no error
                // tip and no timer. Any other help code is handled as a failure and shows the
                // not-sent fallback.
                if (code == 143) {
                    view.showVerifyGtCaptchaDialog();
                } else if (code == 1) {
                    view.showVerifyCaptchaDialog();
                } else {
                    onFailure(code, errMsg);
                }
            }

            @Override
            public void onEnd() {
                view.hideNonBlockLoading();
            }
        });
    }
}
