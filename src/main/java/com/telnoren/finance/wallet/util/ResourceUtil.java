/*
 * Static helpers for resources, strings and a background image download. Colours and drawables
 * come from ContextCompat, dip2px scales by screen density, and loadImage answers through an
 * Android Message.
 */
package com.telnoren.finance.wallet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ResourceUtil {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5 rather than a truncated 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isBlank(String str) {
        // Unlike isEmpty, a whitespace-only string such as "  " counts as blank because trim
        // removes it first.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 全部是数字（非空）
     */
    public static boolean isNumeric(String str) {
        // The empty check runs first, so null never reaches matches; the pattern accepts ASCII
        // digits only, so "12a" and "-1" both fail.
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * Loads the image at msg's "url" (its data bundle) off the main thread, puts the bitmap (or
     * null when it can't be had) in msg.obj and sends msg to its target.
     */
    public static void loadImage(final Message msg) {
        // The url is read on the calling thread before the worker starts.
        final String url = msg.getData() == null ? null : msg.getData().getString("url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when the url is empty, when opening or reading fails, or when the
                // stream does not decode.
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(url)) {
                    InputStream is = null;
                    try {
                        is = new URL(url).openStream();
                        bitmap = BitmapFactory.decodeStream(is);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
                // The message is sent on every path, with a bitmap or with null, so the target's
                // handler must accept a null obj.
                msg.obj = bitmap;
                msg.sendToTarget();
            }
        }).start();
    }
}
