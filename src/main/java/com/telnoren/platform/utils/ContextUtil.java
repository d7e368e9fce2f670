/*
 * Keeps one application-wide Context; getContext returns null until setContext has been called.
 */
package com.telnoren.platform.utils;

import android.content.Context;

public final class ContextUtil {

    private static Context context;

    private ContextUtil() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Stores the application context instead of the one passed in, so the static field does
        // not hold an Activity.
        ContextUtil.context = context.getApplicationContext();
    }
}
