package com.telnoren.sdk.login.presenter;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.utils.ErrMsgUtils;

/**
 * 设置绑定手机页发验证码的回调：发出后记下结果、开始倒计时
 */
public class ModifyBindPhoneProxy$1 extends SimpleBaseCallBack<BaseResponse> {

    private ModifyBindPhoneProxy proxy;

    public ModifyBindPhoneProxy$1(ModifyBindPhoneProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onStart() {
        proxy.bindPhoneView.showNonBlockLoading();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        proxy.smsVerifyResult = response;
        proxy.bindPhoneView.startTimer();
        proxy.bindPhoneView.showToast(proxy.context.getString(R.string.lib_login_sdk_verification_code_has_been_sent));
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, proxy.context.getString(R.string.lib_login_sdk_verification_code_not_sent));
        proxy.bindPhoneView.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
    }

    @Override
    public void onEnd() {
        proxy.bindPhoneView.hideNonBlockLoading();
    }
}
