/*
 * Runs the SMS check shown during login protection, always for the one phone given at
 * construction. sendVerifyCode asks LoginSDKCore to send a code, and verifyCode submits the typed
 * code and passes the session and user ids to LoginProjectDialogView on success. sendResponse
 * links the two steps: only a successful send sets it, and verifyCode makes no request until it is
 * set. Sending and confirming each drive their own loading indicator.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.LoginProtectResponse;
import com.telnoren.sdk.login.dialog.LoginProjectDialogView;
import com.telnoren.sdk.login.utils.ErrMsgUtils;
import com.telnoren.sdk.login.utils.InputCheckUtils;

/**
 * 登录安全页面Presenter（请注意使用场景）
 */

public final class LoginProtectPresenterImpl implements LoginProtectPresenter {

    /**
     * Used only to resolve message strings.
     */
    protected Context context;
    LoginProjectDialogView view;
    /**
     * Set by the first successful send and never cleared, so a code may be checked at any later
     * point.
     */
    BaseResponse sendResponse;
    /**
     * Fixed at construction; every send and verify in this presenter uses this number.
     */
    private String phone;

    public LoginProtectPresenterImpl(Context context, LoginProjectDialogView view, String phone) {
        this.context = context;
        this.view = view;
        this.phone = phone;
    }

    @Override
    public void sendVerifyCode() {
        // An empty phone gets the "not sent" toast at once, with no request.
        if (TextUtils.isEmpty(phone)) {
            view.showToast(context.getString(R.string.lib_login_sdk_verification_code_not_sent));
            return;
        }
        LoginSDKCore.getInstance().loginProtectSms(phone, new SimpleBaseCallBack() {
            @Override
            public void onSuccess(Object t) {
                BaseResponse baseResponse = (BaseResponse) t;
                // Storing the response is what unlocks verifyCode.
                sendResponse = baseResponse;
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
                // Uses the get-code indicator, separate from the confirm indicator used by
                // verifyCode.
                view.showGetVerifyLoading();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                view.hideGetVerifyLoading();
            }
        });
    }

    @Override
    public void verifyCode(String code) {
        // With an empty phone the method does nothing at all, not even a toast, unlike
        // sendVerifyCode.
        if (!TextUtils.isEmpty(phone)) {
            // Checks run in order: code requested, code entered, code format; the first to fail
            // shows its toast and stops.
            if (sendResponse == null) {
                view.showToast(context.getString(R.string.lib_login_sdk_verification_code_not_get));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                view.showToast(context.getString(R.string.lib_login_sdk_verify_code_null));
                return;
            }
            if (!InputCheckUtils.isVerifyCode(code)) {
                view.showToast(context.getString(R.string.lib_login_sdk_verify_code_error));
                return;
            }

            LoginSDKCore.getInstance().loginProtectVerify(phone, code, new SimpleBaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    // The cast assumes loginProtectVerify hands back a LoginProtectResponse, whose
                    // ids complete the login.
                    LoginProtectResponse response = (LoginProtectResponse) t;
                    String sessionId = response.getData().getSessionId();
                    String userId = response.getData().getUserId();
                    view.onLoginSuccess(sessionId, userId);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // Failure uses the generic login-error string as its fallback, since this step
                    // finishes a login.
                    ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_login_was_error));
                    view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
                }

                @Override
                public void onStart() {
                    super.onStart();
                    view.showSureLoading();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    view.hideSureLoading();
                }
            });
        }
    }
}
