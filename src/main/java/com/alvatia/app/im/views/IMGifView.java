/*
 * Plays an animated image loaded by GifOpenHelper from a raw resource by drawing one frame per
 * onDraw and scheduling the next draw 50 ms later. Each setGifImage overload loads the resource
 * and sets the target rectangle and repeat mode, but leaves playback stopped. start turns playback
 * on, and the view becoming GONE turns it off. Without repeat, playback stops after the helper's
 * frame index comes back to zero once and leaves the last frame drawn.
 */
package com.alvatia.app.im.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class IMGifView extends View {

    private GifOpenHelper helper;
    private boolean run;
    private Rect rect;
    private int size;
    private boolean isRepeat;
    private int repeatCount;

    Context mContext = null;

    public IMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new GifOpenHelper(context,true);
        mContext = context;
        run = false;
    }

    public IMGifView(Context context) {
        super(context);
        helper = new GifOpenHelper(context,false);
        mContext = context;
        run = false;
    }

    /**
     * @see android.view.View#onVisibilityChanged(android.view.View, int)
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 8 is View.GONE; INVISIBLE leaves playback running.
        if (visibility == 8) {
            run = false;
        }
    }

    public void setGifImage(int rid) {
        helper.read(this.getContext().getResources().openRawResource(rid));
        // Default is a 30 dip square with repeat on.
        size = dip2px(30.0f);
        rect = new Rect();
        rect.set(0, 0, size, size);
        run = false;
        isRepeat = true;
    }

    public void setGifImage(int rid, int dip, boolean repeat){
        isRepeat = repeat;
        helper.read(this.getContext().getResources().openRawResource(rid));
        rect = new Rect();
        // The dip argument is used directly as pixels here, with no dip2px conversion.
        rect.set(0, 0, dip, dip);
        run = false;
    }
    public void setGifImage(int rid, int width,int height, boolean repeat){
        isRepeat = repeat;
        helper.read(this.getContext().getResources().openRawResource(rid));
        rect = new Rect();
        rect.set(0, 0, width, height);
        run = false;
    }
    public void start() {
        // Resetting the count lets a non-repeating image play one more pass.
        repeatCount = 0;
        run = true;
    }

    /**
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (run) {

            Bitmap b = helper.nextBitmap();

            if(!isRepeat){
                // The count rises each time the helper reports frame index 0. At 1, the view
                // stops, draws the final frame and returns without scheduling another draw.
                if(helper.getFrameindex()==0){
                    repeatCount++;
                }
                if(repeatCount == 1){
                    run = false;
                    b = helper.getFrame(helper.getFrameCount()-1);
                    canvas.drawBitmap(b, null, rect, null);
                    return;
                }
            }

            if (b != null) {
                canvas.drawBitmap(b, null, rect, null);
                this.postInvalidateDelayed(50);
            }
        }
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px pixel(像素)
     */
    public int dip2px(float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round. Example: density 1.5 gives 30 × 1.5 + 0.5 = 45.5,
        // so 45 px.
        return (int) (dipValue * scale + 0.5f);
    }
}
