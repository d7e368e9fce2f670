/*
 * Shows a spinning loading icon or a still error icon. rotate starts the spin, and while the flag
 * is set each draw turns the canvas 10 degrees further about the centre and redraws after 20 ms.
 * error stops the spin and swaps in the error image, and stop hides the view.
 */
package com.alvatia.imbundle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alvatia.witkey.R;

public class LodingView extends ImageView
{

    private int _index;
    private boolean _isRotate;

    public LodingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas)
    {
        if (this._isRotate)
        {
            // The canvas is rotated before super.onDraw so the image itself is drawn turned; index
            // 36 is one full turn.
            canvas.rotate(this._index * 10, getWidth() * 1.0F / 2F, getHeight() * 1.0F / 2F);
            this._index += 1;
            postInvalidateDelayed(20L);
        }
        super.onDraw(canvas);
    }

    public void rotate()
    {
        setVisibility(View.VISIBLE);
        setImageResource(R.drawable.im_chatting_loading);
        // Resetting the index makes every new spin start upright.
        this._index = 0;
        this._isRotate = true;
        postInvalidate();
    }

    public void error()
    {
        setVisibility(View.VISIBLE);
        this._isRotate = false;
        setImageResource(R.drawable.im_chat_error);
        postInvalidate();
    }

    public void stop()
    {
        this._isRotate = false;
        setVisibility(View.GONE);
    }

    public boolean isLoding()
    {
        return _isRotate;
    }
}
