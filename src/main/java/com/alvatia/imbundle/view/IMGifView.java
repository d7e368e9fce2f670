/*
 * Plays a GIF decoded by GifOpenHelper by redrawing itself every 50 ms while the run flag is set.
 * The setGifImage overloads load a raw resource and set the destination rectangle but leave
 * playback stopped, so start must be called afterwards. Each draw pass takes the next frame from
 * the helper. In non-repeating mode the view stops at the end of the first pass and holds the last
 * frame.
 */
package com.alvatia.imbundle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class IMGifView extends View {
    private GifOpenHelper helper;
    Context mContext = null;
    private boolean run;
    private Rect rect;
    private int size;
    private boolean isRepeat;
    private int repeatCount;

    public IMGifView(Context context) {
        super(context);
        // The two constructors differ only in the flag given to GifOpenHelper.
        helper = new GifOpenHelper(context, false);
        mContext = context;
        run = false;
    }

    public IMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new GifOpenHelper(context, true);
        mContext = context;
        run = false;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE stops playback; INVISIBLE keeps the redraw loop running, and start must be
        // called again after GONE.
        if (visibility == View.GONE) {
            run = false;
        }
    }


    public void setGifImage(int resId) {
        helper.read(getContext().getResources().openRawResource(resId));
        // A 30 dp square, so a density of 2.0 gives a 60 by 60 px rectangle.
        size = dip2px(30);
        rect = new Rect();
        rect.set(0, 0, size, size);
        run = false;
        isRepeat = true;
    }

    /**
     * The size here is used as pixels, with no dp conversion.
     */
    public void setGifImage(int resId, int size, boolean isRepeat) {
        this.isRepeat = isRepeat;
        helper.read(getContext().getResources().openRawResource(resId));
        rect = new Rect();
        rect.set(0, 0, size, size);
        run = false;
    }

    public void setGifImage(int resId, int w, int h, boolean isRepeat) {
        this.isRepeat = isRepeat;
        helper.read(getContext().getResources().openRawResource(resId));
        rect = new Rect();
        rect.set(0, 0, w, h);
        run = false;
    }

    public void start() {
        // Resets the count and sets the flag. Drawing begins at the next draw pass.
        repeatCount = 0;
        run = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (run) {
            Bitmap b = helper.nextBitmap();
            if (!isRepeat) {
                // Each time the helper reports frame index 0 after advancing, one pass is counted;
                // at the first count the view stops and draws the last frame without scheduling
                // another redraw.
                if (helper.getFrameindex() == 0) {
                    repeatCount++;
                }
                if (repeatCount == 1) {
                    run = false;
                    b = helper.getFrame(helper.getFrameCount() - 1);
                    canvas.drawBitmap(b, null, rect, null);
                    return;
                }
            }
            // A null frame draws nothing and schedules no redraw, so the animation halts even
            // though run stays true.
            if (b != null) {
                canvas.drawBitmap(b, null, rect, null);
                postInvalidateDelayed(50);
            }
        }
    }

    public int dip2px(float dipValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to the nearest pixel: 30 dp at density 1.5 gives 45.5, truncated to
        // 45.
        return (int) (dipValue * scale + 0.5f);
    }


}
