/*
 * Draws an animated image frame by frame into a fixed rectangle at the top left of the view,
 * taking the frames from a helper fed with a raw resource. A setGifImage overload must run first
 * to load the resource and build the rectangle. After that, start() sets the run flag, and each
 * onDraw takes the next bitmap and schedules another draw 50 ms later. When the view becomes GONE
 * the flag is cleared, which ends the redraw loop.
 */
package com.alvatia.witkey.im.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class IMGifView extends View {
    Context mContext = null;
    private Rect rect;
    private GifOpenHelper helper;
    private boolean run;
    private int size;
    private boolean isRepeat;
    private int repeatCount;

    public IMGifView(Context context) {
        super(context);
        // The second helper argument is false here and true in the XML constructor.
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
        if (visibility == GONE) {
            run = false;
        }
    }

    public void setGifImage(int id) {

        helper.read((getContext().getResources().openRawResource(id)));

        // The image is fixed at 30 dip, e.g. 60 px at density 2.0. The other overloads take pixel
        // sizes as given and leave the size field unchanged.
        size = dip2px(30);
        rect = new Rect();
        rect.set(0, 0, size, size);
        run = false;
        isRepeat = true;
    }

    public void setGifImage(int id, int size, boolean isRepeat) {
        this.isRepeat = isRepeat;
        helper.read(getContext().getResources().openRawResource(id));
        rect = new Rect();
        rect.set(0, 0, size, size);
        run = false;
    }

    public void setGifImage(int id, int w, int h,
                            boolean isRepeat) {
        this.isRepeat = isRepeat;
        helper.read(getContext().getResources().openRawResource(id));
        rect = new Rect();
        rect.set(0, 0, w, h);
        run = false;
    }

    public void start() {
        // Resetting the count lets a non-repeating animation play through again on each start.
        repeatCount = 0;
        run = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap b;
        if (run) {
            b = helper.nextBitmap();
            // Non-repeating animations stop on the last frame after one pass
            if (!isRepeat) {
                if (helper.getFrameindex() == 0) {
                    repeatCount++;
                }
                // repeatCount rises each time the helper reports index 0 after advancing. On the
                // first such report, the view clears the flag, draws the last frame and schedules
                // nothing further until start() is called again.
                if (repeatCount == 1) {
                    run = false;
                    b = helper.getFrame(helper.getFrameCount() - 1);
                    canvas.drawBitmap(b, null, rect, null);
                    return;
                }
            }

            // A null bitmap draws nothing and schedules no redraw, so the loop pauses until
            // something else invalidates the view.
            if (b != null) {
                canvas.drawBitmap(b, null, rect, null);
                postInvalidateDelayed(50);
            }
        }
    }

    public int dip2px(float dipValue) {
        final float scale = mContext.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30 dip at density 1.5 gives
        // 45.5, which becomes 45.
        return (int) (dipValue * scale + 0.5f);
    }
}
