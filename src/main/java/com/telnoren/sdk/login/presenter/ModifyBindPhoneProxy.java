/*
 * Keeps the shared state of the set-bind-phone screen for two callbacks that the screen hands to
 * its own requests. SendSmsCodeCallback records the SMS send result and starts the countdown, and
 * VerifyNewPhoneCallback reports the verified number back to the view. Both show the non-blocking
 * loading from onStart to onEnd and turn failures into a tip through ErrMsgUtils, each with its
 * own default text. The callbacks are static nested classes that reach the context and view only
 * through the proxy they are given, so one proxy can serve many requests.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.activity.SetBindPhoneActivityView;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.ModifyPhoneVerifyNewResponse;
import com.telnoren.sdk.login.utils.ErrMsgUtils;

/**
 * 设置绑定手机页的状态：页面本身发请求，回调 SendSmsCodeCallback（发验证码）、VerifyNewPhoneCallback（验证新手机）写回这里与页面
 */
public class ModifyBindPhoneProxy {

    public Context context;
    public SetBindPhoneActivityView bindPhoneView;
    /**
     * 验证码发出后不为空
     */
    public BaseResponse smsVerifyResult;

    public ModifyBindPhoneProxy(Context context, SetBindPhoneActivityView bindPhoneView) {
        this.context = context;
        this.bindPhoneView = bindPhoneView;
    }

    /**
     * 设置绑定手机页发验证码的回调：发出后记下结果、开始倒计时
     */
    public static class SendSmsCodeCallback extends SimpleBaseCallBack<BaseResponse> {

        /**
         * Shared proxy whose context and view this callback uses and whose smsVerifyResult it
         * writes.
         */
        private ModifyBindPhoneProxy proxy;

        public SendSmsCodeCallback(ModifyBindPhoneProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onStart() {
            proxy.bindPhoneView.showNonBlockLoading();
        }

        @Override
        public void onSuccess(BaseResponse response) {
            // The only place smsVerifyResult is set, so a failed send leaves the previous result
            // in place.
            proxy.smsVerifyResult = response;
            proxy.bindPhoneView.startTimer();
            proxy.bindPhoneView.showToast(proxy.context.getString(R.string.lib_login_sdk_verification_code_has_been_sent));
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // An empty or null errMsg from the server falls back to the not-sent text, and the int
            // code is shown as a string.
            ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, proxy.context.getString(R.string.lib_login_sdk_verification_code_not_sent));
            proxy.bindPhoneView.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
        }

        @Override
        public void onEnd() {
            proxy.bindPhoneView.hideNonBlockLoading();
        }
    }

    /**
     * 设置绑定手机页验证新手机的回调：成功即绑定了 phone
     */
    public static class VerifyNewPhoneCallback extends SimpleBaseCallBack<ModifyPhoneVerifyNewResponse> {

        private ModifyBindPhoneProxy proxy;
        /**
         * Number to report on success. The response body is not read, so this must be the number
         * that was sent for verification.
         */
        private String phone;

        public VerifyNewPhoneCallback(ModifyBindPhoneProxy proxy, String phone) {
            this.proxy = proxy;
            this.phone = phone;
        }

        @Override
        public void onStart() {
            proxy.bindPhoneView.showNonBlockLoading();
        }

        @Override
        public void onSuccess(ModifyPhoneVerifyNewResponse response) {
            proxy.bindPhoneView.onVerifySuccess(phone);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // The default text here is the verify-failed string, not the not-sent one used for
            // sending.
            ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, proxy.context.getString(R.string.lib_login_sdk_verify_was_error));
            proxy.bindPhoneView.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
        }

        @Override
        public void onEnd() {
            proxy.bindPhoneView.hideNonBlockLoading();
        }
    }
}
