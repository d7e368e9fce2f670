/*
 * Static aliases over ResourceUtil: colour and drawable lookups, isEmptyString for null or empty
 * text, and isOnlyNumber, which requires at least one ASCII digit and nothing else.
 */
package com.telnoren.finance.wallet.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telnoren.finance.wallet.util.ResourceUtil;

public class WAUtils {

    public static int getColor(Context context, int colorId) {
        return ResourceUtil.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ResourceUtil.getDrawable(context, drawableId);
    }

    public static boolean isEmptyString(String str) {
        return ResourceUtil.isEmpty(str);
    }

    public static boolean isOnlyNumber(String str) {
        return ResourceUtil.isNumeric(str);
    }
}
