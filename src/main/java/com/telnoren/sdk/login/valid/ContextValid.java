/*
 * Subclass that only passes the Activity on to the ActivityLoginCheck constructor and adds nothing
 * else.
 */
package com.telnoren.sdk.login.valid;

import android.app.Activity;

import com.telnoren.sdk.login.check.ActivityLoginCheck;

/**
 * 注册页所用的检查名字；与 ActivityLoginCheck 相同
 */
public class ContextValid extends ActivityLoginCheck {

    public ContextValid(Activity activity) {
        super(activity);
    }
}
