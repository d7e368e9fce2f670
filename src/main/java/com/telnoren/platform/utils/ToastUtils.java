/*
 * Shows the given text as a short Toast on the given Context; each call creates and shows a new
 * Toast.
 */
package com.telnoren.platform.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

/**
 * Toast显示工具类
 */
public class ToastUtils {
    /**
     * 显示Toast
     */
    public static void show(@NonNull Context context, @NonNull String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
