/*
 * Wraps LoadingDialog behind short names: the static a builds a new instance on every call, and
 * the instance methods a and b forward to showLoading and dismissLoading.
 */
package com.alvatia.widget;

import android.content.Context;

/**
 * The loading dialog under the short name the phone-binding screens use: bg.a(context) makes
 * one, a() shows it and b() closes it.
 */
public class bg extends LoadingDialog {

    public bg(Context context) {
        super(context);
    }

    public static bg a(Context context) {
        return new bg(context);
    }

    public void a() {
        showLoading();
    }

    public void b() {
        dismissLoading();
    }
}
