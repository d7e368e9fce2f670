/*
 * Checks input on the reset screen and drives LoginSDKCore.findBackPsdSms and findBackPsd. Each
 * send picks the findBackPsdSms overload that matches the captcha it holds, and all three sends
 * share one callback shape built by createSmsCallBack. A help code of 143 or 1 opens the matching
 * captcha dialog, and the result comes back through the getVerifyCode overload for that type.
 * Every request shows the non-blocking loader in onStart and hides it in onEnd.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.activity.FindBackPsdActivityView;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.FindBackResponse;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.utils.ErrMsgUtils;
import com.telnoren.sdk.login.utils.InputCheckUtils;

/**
 * 找回密码：向手机发验证码（143 要极验、1 要图形验证码），再以验证码设新密码
 */
public class FindBackPsdPresenter implements ForgetPasswordPresenter {

    /**
     * Set once in the constructor; every callback reports to this screen and reads its strings
     * from this context.
     */
    private Context context;
    private FindBackPsdActivityView view;

    public FindBackPsdPresenter(Context context, FindBackPsdActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getVerifyCode(String phone) {
        // An invalid phone stops here after checkPhone's toast, so no request starts and no loader
        // appears.
        if (checkPhone(phone)) {
            LoginSDKCore.getInstance().findBackPsdSms(phone, createSmsCallBack());
        }
    }

    @Override
    public void getVerifyCode(String phone, GtCaptchaData gtCaptchaData) {
        // Resends after the GT dialog, carrying its result.
        if (checkPhone(phone)) {
            LoginSDKCore.getInstance().findBackPsdSms(phone, gtCaptchaData, createSmsCallBack());
        }
    }

    @Override
    public void getVerifyCode(String phone, ImageCaptchaData imageCaptchaData) {
        // Resends after the image dialog, carrying the typed answer.
        if (checkPhone(phone)) {
            LoginSDKCore.getInstance().findBackPsdSms(phone, imageCaptchaData, createSmsCallBack());
        }
    }

    @Override
    public void findBackPassword(final String phone, String verifyCode, String password, String confirmPassword) {
        // Checks run in a fixed order: phone, code, new password, confirmation, then match. The
        // first failure shows one toast and stops; for example, "abc12" and "abc13" pass the empty
        // checks but fail the match, so no request is sent.
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_null));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast(context.getString(R.string.lib_login_sdk_new_password_null));
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            view.showToast(context.getString(R.string.lib_login_sdk_confirm_new_password_null));
            return;
        }
        // equals compares exactly, so a difference in case or a trailing space counts as a
        // mismatch; both values are already known to be non-empty here.
        if (!password.equals(confirmPassword)) {
            view.showToast(context.getString(R.string.lib_login_sdk_new_password_not_mapping_confirm_password));
            return;
        }
        LoginSDKCore.getInstance().findBackPsd(phone, verifyCode, password, new SimpleBaseCallBack<FindBackResponse>() {
            @Override
            public void onStart() {
                view.showNonBlockLoading();
            }

            @Override
            public void onSuccess(FindBackResponse response) {
                // The screen receives only the phone.
                view.onFindBackPasswordSuccess(phone);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // The fallback for this step is the verify-code error text.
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
     * An empty phone and a malformed phone get separate toasts; returning false makes every caller
     * return.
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

    private SimpleHelpCallBack<BaseResponse> createSmsCallBack() {
        // A new callback is built on every call, so each send has its own instance.
        return new SimpleHelpCallBack<BaseResponse>() {
            @Override
            public void onStart() {
                view.showNonBlockLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The countdown starts only after a successful send.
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
                // tip and no timer; any other help code falls through to onFailure and shows the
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
        };
    }
}
