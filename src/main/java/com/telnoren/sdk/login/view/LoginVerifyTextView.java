/*
 * VerifyCodeTextView subclass with only the three standard constructors passing to super, so it
 * behaves exactly like VerifyCodeTextView, countdown and colors included.
 */
package com.telnoren.sdk.login.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 登录保护弹窗里的"获取验证码"：与 VerifyCodeTextView 一样，主色、60 秒倒计时
 */
public class LoginVerifyTextView extends VerifyCodeTextView {

    public LoginVerifyTextView(Context context) {
        super(context);
    }

    public LoginVerifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginVerifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
