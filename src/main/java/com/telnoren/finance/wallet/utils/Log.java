/*
 * Two static forwarders that pass the tag and message unchanged to android.util.Log at debug and
 * info level.
 */
package com.telnoren.finance.wallet.utils;

/**
 * The wallet's log, written to the Android log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
