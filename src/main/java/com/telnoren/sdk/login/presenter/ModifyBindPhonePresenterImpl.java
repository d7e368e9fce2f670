/*
 * Checks the user's current phone before they change the bound phone. sendVerifyCode asks
 * LoginSDKCore to text the phone given at construction, and verifyOldPhone sends the typed code
 * through modifyPhoneVerifyOld and calls onVerifySuccess on ModifyBindPhoneActivityView if it is
 * accepted. sendResponse must be set by a successful send before any code is checked. Both methods
 * return at once, with no toast, when the phone is empty or fails the format check.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.activity.ModifyBindPhoneActivityView;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.utils.ErrMsgUtils;
import com.telnoren.sdk.login.utils.InputCheckUtils;

public final class ModifyBindPhonePresenterImpl implements ModifyBindPhonePresenter {
    /**
     * Receives toasts, error tips, the countdown start and the verify result.
     */
    ModifyBindPhoneActivityView view;
    Context context;
    /**
     * Set only by a successful send, and never cleared.
     */
    BaseResponse sendResponse;
    /**
     * Fixed at construction; both the send and the verify use this number.
     */
    private String phone;

    public ModifyBindPhonePresenterImpl(Context context, ModifyBindPhoneActivityView view, String phone) {
        this.view = view;
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void sendVerifyCode() {
        // An empty or badly formed phone stops the send with no message to the user.
        if (TextUtils.isEmpty(phone) || !InputCheckUtils.isPhoneNumber(phone)) {
            return;
        }
        LoginSDKCore.getInstance().modifyPhoneSms(phone, new SimpleBaseCallBack() {
            @Override
            public void onSuccess(Object t) {
                // The cast assumes modifyPhoneSms hands back a BaseResponse; storing it is what
                // lets verifyOldPhone proceed.
                sendResponse = (BaseResponse) t;
                // Starts the view's resend countdown.
                view.startTimer();
                view.showToast(context.getString(R.string.lib_login_sdk_verification_code_has_been_sent));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_verification_code_not_sent));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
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
        });
    }

    @Override
    public void verifyOldPhone(String verifyCode) {
        // Same silent check on the phone as sendVerifyCode, so neither step can run with a phone
        // it would reject.
        if (TextUtils.isEmpty(phone) || !InputCheckUtils.isPhoneNumber(phone)) {
            return;
        }
        // Checks run in order: code requested, code entered, code format; the first to fail shows
        // its toast and stops.
        if (sendResponse == null) {
            view.showToast(context.getString(R.string.lib_login_sdk_verification_code_not_get));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_null));
            return;
        }
        if (!InputCheckUtils.isVerifyCode(verifyCode)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verify_code_error));
            return;
        }
        LoginSDKCore.getInstance().modifyPhoneVerifyOld(phone, verifyCode, new SimpleBaseCallBack() {
            @Override
            public void onSuccess(Object t) {
                // The response body is not read; success alone tells the view to move on.
                view.onVerifySuccess();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failure uses the "verify failed" string as its fallback.
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_verify_was_error));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
                view.hideNonBlockLoading();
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
        });
    }
}
