/*
 * Shrinks a drawable so that its longer side fits a limit given as text, by drawing it into a new
 * ARGB_8888 bitmap of the reduced size. A limit that cannot be parsed, a limit that is not
 * positive, or a drawable already within the limit returns the input unchanged.
 */
package com.telnoren.toolkit.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Image helpers of the image cache.
 */
public class ZbjImageUtils {

    /**
     * Returns the drawable scaled down so that its longer side is at most limitValue pixels
     * (a number); the drawable itself when limitValue is no positive number or it is small enough.
     */
    public static Drawable getBitmapFromPathForLimit(Drawable drawable, String limitValue) {
        int limit;
        try {
            limit = Integer.parseInt(limitValue == null ? "" : limitValue.trim());
        } catch (NumberFormatException e) {
            return drawable;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int longer = Math.max(width, height);
        if (limit <= 0 || longer <= limit) {
            return drawable;
        }
        // Example: a 400x200 drawable with limit 100 gives scale 0.25 and a 100x50 bitmap.
        // Math.max keeps a very thin side from rounding to 0, which createBitmap rejects.
        float scale = (float) limit / longer;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the caller's drawable, and it keeps these bounds after this method
        // returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(null, bitmap);
    }
}
