/*
 * Static pass-throughs to ResourceUtil for colours, drawables and the background image load, which
 * answers by sending the given Message.
 */
package com.telnoren.finance.wallet.util;

import android.content.Context;
import android.os.Message;
import android.graphics.drawable.Drawable;

public class DisplayUtils {

    public static int getColor(Context context, int colorId) {
        return ResourceUtil.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ResourceUtil.getDrawable(context, drawableId);
    }

    public static void loadImage(Message msg) {
        ResourceUtil.loadImage(msg);
    }
}
