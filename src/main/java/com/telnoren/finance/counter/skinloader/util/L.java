/*
 * Logs under the fixed tag SkinLoader, putting the caller's tag and a colon before each message.
 */
package com.telnoren.finance.counter.skinloader.util;

import android.util.Log;

public class L {

    private static final String TAG = "SkinLoader";

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
