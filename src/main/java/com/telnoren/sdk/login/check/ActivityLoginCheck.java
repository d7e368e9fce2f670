/*
 * A validation unit for the SDK's activities. passValid holds only while AppConfig.appId is
 * non-zero. Otherwise doValid calls SimpleCall's cancel with code -1 and a not-configured message,
 * then finishes the activity.
 */
package com.telnoren.sdk.login.check;

import android.app.Activity;

import com.telnoren.sdk.login.core.config.AppConfig;
import com.telnoren.sdk.login.core.intercepter.SimpleCall;
import com.telnoren.sdk.login.core.intercepter.ValidUnit;

/**
 * 登录SDK的页面只在 SDK 已配置（initAcountConfig 给了 appId）时做它的动作；未配置则放弃并关闭页面
 */
public class ActivityLoginCheck extends ValidUnit {

    private Activity activity;

    public ActivityLoginCheck(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean passValid() {
        return AppConfig.appId != 0;
    }

    @Override
    public void doValid() {
        SimpleCall.getInstance().cancel(-1, "login sdk not configured");
        activity.finish();
    }
}
