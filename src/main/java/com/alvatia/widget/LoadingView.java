/*
 * An ImageView that spins while spinning is true: each onDraw rotates the canvas another 10
 * degrees about the centre and schedules the next frame 20 ms later.
 */
package com.alvatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadingView extends ImageView
{

	private boolean spinning;
    private int angle;
    
	public LoadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * Only sets the flags, so the spin begins at the next draw. At 10 degrees a frame, one turn
	 * takes 36 frames, at least 720 ms.
	 */
	public void start(){
		this.angle = 0;
		this.spinning = true;
	}
	
	public void stop(){
		this.spinning = false;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
        if(spinning){
            canvas.rotate((float) angle * 10 , getWidth() * 1f / 2 ,getHeight() * 1f / 2);
            angle += 1;
            postInvalidateDelayed(20);
        }
		super.onDraw(canvas);
	}
}
