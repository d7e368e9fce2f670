/*
 * Wraps android.util.Log so that every level (e, v, i, d, w), with or without a throwable, writes
 * only when ZbjConfig.DEBUG is true and otherwise does nothing. Each message is passed as "" +
 * msg, so a null message reaches the platform as the text "null" rather than as null. The
 * throwable overloads forward the throwable so its stack trace is logged with the message.
 */
package com.alvatia.log;

import com.alvatia.config.ZbjConfig;

public class Log {

    public final static void e(String tag, String msg) {
        // The flag is checked on every call, not once, so its value at call time decides whether
        // anything is written.
        if (ZbjConfig.DEBUG) {
            android.util.Log.e(tag, ("" + msg));
        }

    }

    public final static void e(String tag, String msg, Throwable e) {
        if (ZbjConfig.DEBUG) {
            android.util.Log.e(tag, ("" + msg), e);
        }

    }


    public final static void v(String tag, String msg) {
        if (ZbjConfig.DEBUG) {
            android.util.Log.v(tag, ("" + msg));
        }

    }

    public final static void v(String tag, String msg, Throwable e) {
        if (ZbjConfig.DEBUG) {
            android.util.Log.v(tag, ("" + msg), e);
        }

    }


    public final static void i(String tag, String msg) {
        if (ZbjConfig.DEBUG) {
            android.util.Log.i(tag, ("" + msg));
        }

    }


    public final static void i(String tag, String msg, Throwable e) {
        if (ZbjConfig.DEBUG) {
            android.util.Log.i(tag, ("" + msg), e);
        }

    }


    public final static void d(String tag, String msg) {
        if (ZbjConfig.DEBUG) {
            android.util.Log.d(tag, ("" + msg));
        }

    }


    public final static void d(String tag, String msg, Throwable e) {
        if (ZbjConfig.DEBUG) {
            android.util.Log.d(tag, ("" + msg), e);
        }

    }


    public final static void w(String tag, String msg) {
        if (ZbjConfig.DEBUG) {
            android.util.Log.w(tag, ("" + msg));
        }

    }


    public final static void w(String tag, String msg, Throwable e) {
        if (ZbjConfig.DEBUG) {
            android.util.Log.w(tag, ("" + msg), e);
        }


    }
}
