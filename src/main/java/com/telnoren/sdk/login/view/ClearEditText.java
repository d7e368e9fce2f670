/*
 * AppCompatEditText subclass with the three standard view constructors, each passing straight to
 * super. It adds no behavior of its own, so it inflates and acts like a plain AppCompatEditText.
 */
package com.telnoren.sdk.login.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 登录SDK的输入框
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
