/*
 * Spins its image around the center while rotation is on. Each draw turns the canvas ten degrees
 * further and schedules the next draw 20 ms later, so a full turn takes about 720 ms.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadingView extends ImageView {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int _index;

    private boolean _isRotate;

    /* @see android.widget.ImageView#onDraw(android.graphics.Canvas) */
    @Override
    protected void onDraw(Canvas canvas) {
        if (_isRotate) {
            canvas.rotate(_index * 10, getWidth() * 1.0f / 2, getHeight() * 1.0f / 2);
            _index++;
            postInvalidateDelayed(20);
        }
        super.onDraw(canvas);
    }

    /**
     * Starts from angle 0 on the next draw; it does not request a redraw itself.
     */
    public void rotate() {
        _index = 0;
        _isRotate = true;
    }

    /**
     * The redraw already scheduled still runs, but it draws unrotated and schedules no more.
     */
    public void stop() {
        _isRotate = false;
    }
    
    public boolean isLoding(){
        return _isRotate;
    }
}
