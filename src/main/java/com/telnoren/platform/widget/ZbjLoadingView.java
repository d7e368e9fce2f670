/*
 * Plays a four-frame looping animation from bitmaps decoded once at construction, drawn scaled
 * about the view's center. startRun restarts the clock at full scale; while run is true, each
 * onDraw picks a frame from the elapsed time and schedules another redraw, and setScale below 1
 * stops the loop, leaving frame 0 drawn at that scale.
 */
package com.telnoren.platform.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnoren.platform.R;
import com.alvatia.log.Log;

@SuppressLint("AppCompatCustomView")
public class ZbjLoadingView extends ImageView {

	/**
	 * A frame that fails to decode stays null and is then not drawn.
	 */
	private Bitmap[] images = new Bitmap[4];
	
	private boolean run;
	private long startTime;
	private Rect rect = new Rect();
	/**
	 * Stays 0 until startRun or setScale, so the frame is drawn into an empty rect before then.
	 */
	private float scale;
	
	public ZbjLoadingView(Context context) {
		super(context);
		init();
	}
	
	public ZbjLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ZbjLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		try {
			images[0] = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bajie_1);
			images[1] = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bajie_2);
			images[2] = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bajie_3);
			images[3] = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bajie_4);

		} catch (OutOfMemoryError e) {
			Log.e("decode image error", e.getMessage());
		}
	}
	
	public void setScale(float scale) {
		
		this.scale = scale;
		if (scale < 1) {
			run = false;
			postInvalidate();
		}
		
	}

	public void startRun() {
		if (!run) {
			
			run = true;
			scale = 1;
			startTime = System.currentTimeMillis();
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int currFrame = 0;
		if (run) {
			long currTime = System.currentTimeMillis();
			// Frames change every 100 ms: 250 ms elapsed gives frame 2 and 450 ms gives frame 0; a
			// negative result falls back to frame 0.
			currFrame = (int) ((currTime - startTime) / 100 % images.length);
			postInvalidateDelayed(5);
			if (currFrame < 0) {
				currFrame = 0;
			}
		}

		// The rect is the view scaled about its center: a width of 200 at scale 0.5 gives a left
		// edge of 50 and a right edge of 150.
		if (images[currFrame] != null && rect != null) {
			//缩放
			rect.set((int)(getWidth()/2 - (((float)getWidth())*scale)/2),(int)(getHeight()/2 - (((float)getHeight())*scale)/2),
					(int)(getWidth()/2 + (((float)getWidth())*scale)/2),(int)(getHeight()/2 + (((float)getHeight())*scale)/2));
			canvas.drawBitmap(images[currFrame], null, rect, null);
		}
	}

}
