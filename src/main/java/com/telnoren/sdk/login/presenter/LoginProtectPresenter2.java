/*
 * Requests a password-change SMS code through LoginSDKCore.modifyPasswordSms and reports progress
 * to ModifyPsdProjectDialogView. The get-code loading runs from onStart to onEnd, and a success
 * stores the response, starts the view's countdown and shows a sent toast. A failure shows a tip
 * built by ErrMsgUtils. Nothing is requested at construction; each requestVerifyCode call starts a
 * new request.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.dialog.ModifyPsdProjectDialogView;
import com.telnoren.sdk.login.utils.ErrMsgUtils;

/**
 * 修改密码的短信验证保护弹窗的 Presenter：发验证码到绑定手机；发出后 verifyKey 不为空，弹窗才收验证码
 */
public class LoginProtectPresenter2 {

    public Context context;
    public ModifyPsdProjectDialogView view;
    /**
     * Null until the first successful send. Each later success replaces it, and a failure leaves
     * the last value in place.
     */
    public BaseResponse verifyKey;

    public LoginProtectPresenter2(Context context, ModifyPsdProjectDialogView view) {
        this.context = context;
        this.view = view;
    }

    public void requestVerifyCode() {
        LoginSDKCore.getInstance().modifyPasswordSms(new SimpleBaseCallBack<BaseResponse>() {
            @Override
            public void onStart() {
                view.showGetVerifyLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                verifyKey = response;
                view.startTimer();
                view.showToast(context.getString(R.string.lib_login_sdk_verification_code_has_been_sent));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, context.getString(R.string.lib_login_sdk_verification_code_not_sent));
                view.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
            }

            @Override
            public void onEnd() {
                view.hideGetVerifyLoading();
            }
        });
    }
}
