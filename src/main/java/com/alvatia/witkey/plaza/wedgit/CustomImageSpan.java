/*
 * Draws the span's drawable with a vertical offset taken from the line's top and bottom instead of
 * its baseline.
 */
package com.alvatia.witkey.plaza.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon span drawn centred on the text line.
 */
public class CustomImageSpan extends ImageSpan {

    public CustomImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translation from affecting anything drawn after the span.
        canvas.save();
        // Centres the drawable in the line box. For example, top 0, bottom 60 and a 40px-high
        // drawable give 0 + (60 - 40) / 2 = 10.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
