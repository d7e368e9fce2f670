/*
 * ImageView that shows a spinning loading drawable, a static error drawable, or nothing; rotate
 * starts a redraw loop in onDraw, and error and stop end it by clearing the flag.
 */
package com.alvatia.app.im.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alvatia.witkey.R;

public class LodingView extends ImageView {

	private int _index;
	private boolean _isRotate;

	public LodingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (_isRotate) {
			// Turns 10 degrees more per frame about the view centre and redraws every 20 ms, so a
			// full turn takes 36 frames, about 720 ms plus drawing time.
			canvas.rotate(_index * 10, getWidth() * 1.0f / 2, getHeight()
					* 1.0f / 2);
			_index++;
			this.postInvalidateDelayed(20);
		}
		super.onDraw(canvas);
	}

	public void rotate() {
		this.setVisibility(View.VISIBLE);
		this.setImageResource(R.drawable.im_chatting_loading);
		_index = 0;
		_isRotate = true;
		this.postInvalidate();
	}
	public void error() {
		this.setVisibility(View.VISIBLE);
		_isRotate = false;
		this.setImageResource(R.drawable.im_chat_error);
		this.postInvalidate();
	}

	public void stop() {
		_isRotate = false;
		this.setVisibility(View.GONE);
	}

	public boolean isLoding() {
		return _isRotate;
	}

}
