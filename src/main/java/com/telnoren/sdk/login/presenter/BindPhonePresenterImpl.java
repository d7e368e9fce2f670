/*
 * Adds nothing: the constructor passes context, bindToken and screen straight to
 * BindPhonePresenter, so all behaviour comes from that class.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;

import com.telnoren.sdk.login.activity.BindPhoneActivityView;

/**
 * 绑定手机页所用的名字；与 BindPhonePresenter 相同
 */
public class BindPhonePresenterImpl extends BindPhonePresenter {

    public BindPhonePresenterImpl(Context context, String bindToken, BindPhoneActivityView view) {
        super(context, bindToken, view);
    }
}
