/*
 * Uses the system display density rather than a context's density. Adding 0.5 before truncating
 * rounds positive values: 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28 px.
 */
package com.renratia.client.base.utils;

import android.content.res.Resources;

/**
 * dp and px conversion with the device's density.
 */
public class MeasureUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
