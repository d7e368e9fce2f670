/*
 * Forwards info messages with their tag straight to android.util.Log.i.
 */
package com.telnoren.finance.wallet.util;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
