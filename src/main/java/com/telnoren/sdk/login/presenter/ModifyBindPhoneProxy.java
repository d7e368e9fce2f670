package com.telnoren.sdk.login.presenter;

import android.content.Context;

import com.telnoren.sdk.login.activity.SetBindPhoneActivityView;
import com.telnoren.sdk.login.core.model.BaseResponse;

/**
 * 设置绑定手机页的状态：页面本身发请求，回调 ModifyBindPhoneProxy$1（发验证码）、$2（验证新手机）写回这里与页面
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
}
