package com.telnoren.sdk.login.presenter;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.ModifyPhoneVerifyNewResponse;
import com.telnoren.sdk.login.utils.ErrMsgUtils;

/**
 * 设置绑定手机页验证新手机的回调：成功即绑定了 phone
 */
public class ModifyBindPhoneProxy$2 extends SimpleBaseCallBack<ModifyPhoneVerifyNewResponse> {

    private ModifyBindPhoneProxy proxy;
    private String phone;

    public ModifyBindPhoneProxy$2(ModifyBindPhoneProxy proxy, String phone) {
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
        ErrMsgUtils.ErrMessage msg = ErrMsgUtils.getErrorMsg(errCode, errMsg, proxy.context.getString(R.string.lib_login_sdk_verify_was_error));
        proxy.bindPhoneView.showErrCodeTip(msg.getErrMsg(), msg.getErrCode());
    }

    @Override
    public void onEnd() {
        proxy.bindPhoneView.hideNonBlockLoading();
    }
}
