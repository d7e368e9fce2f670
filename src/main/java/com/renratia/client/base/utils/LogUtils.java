/*
 * Thin wrappers over android.util.Log at debug and error levels. String.valueOf turns a null
 * message into "null", so Log never receives null.
 */
package com.renratia.client.base.utils;

import android.util.Log;

/**
 * Log lines of the space module, tagged "renratia" unless a tag is given.
 */
public class LogUtils {

    private static final String TAG = "renratia";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
