/*
 * ImageView that spins a loading drawable or shows an error drawable. rotate() sets the image,
 * resets the step and enables spinning; onDraw rotates the canvas about its centre and schedules
 * another draw every 20 ms; error() and stop() end the spin.
 */
package com.alvatia.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alvatia.witkey.R;

public class LodingView extends ImageView {
	private boolean _isRotate;
	private int _index;

	public LodingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void error() {
		setVisibility(View.VISIBLE);
		_isRotate = false;
		setImageResource(R.drawable.im_chat_error);
		postInvalidate();
	}

	public boolean isLoding() {
		return _isRotate;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (_isRotate) {
			// Turns 10 degrees per step, e.g. step 9 is 90 degrees and 36 steps make a full turn.
			canvas.rotate(_index * 10, 1.0f * getWidth() / 2, 1.0f * getHeight() / 2);
			_index++;
			postInvalidateDelayed(20);
		}
		super.onDraw(canvas);
	}

	public void rotate() {
		setVisibility(View.VISIBLE);
		setImageResource(R.drawable.im_chatting_loading);
		_index = 0;
		_isRotate = true;
		postInvalidate();
	}

	public void stop() {
		_isRotate = false;
		setVisibility(View.GONE);
	}
}
