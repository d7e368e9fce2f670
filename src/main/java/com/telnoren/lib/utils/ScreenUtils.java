/*
 * Converts dp to whole pixels with rounding: 3 dp at density 1.5 is 4.5, which becomes 5.
 */
package com.telnoren.lib.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
