/*
 * Shows a spinner by turning its image a further 10 degrees about its centre every 20 ms while
 * rotating, and switches to an error image or hides itself on request.
 */
package com.alvatia.witkey.im.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alvatia.witkey.im.R;

public class LodingView extends ImageView {

	private boolean _isRotate;
	private int _index;

	public LodingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// 旋转一定的角度并进行绘图
		if (_isRotate) {
			// After n frames the angle is n*10 degrees, so 36 frames make a full turn, about 720
			// ms at the 20 ms delay.
			canvas.rotate(
					_index * 10f,
					(float) 1.0 * this.getWidth() / 2, 
					(float) 1.0 * this.getHeight() / 2
				);
			_index++;
			
			postInvalidateDelayed(20);
		}
		// The canvas is rotated before the superclass draws, so the image itself is what turns.
		super.onDraw(canvas);
	}
	
	public void rotate() {
		this.setVisibility(View.VISIBLE);
		this.setImageResource(R.drawable.bundle_im_im_chatting_loading);
		// Resetting to 0 starts every spin from the upright position.
		this._index = 0;
		this._isRotate = true;
		this.postInvalidate();
	}
	
	public void error() {
		this.setVisibility(View.VISIBLE);
		this._isRotate = false;
		this.setImageResource(R.drawable.bundle_im_im_chat_error);
		this.postInvalidate();
	}
	
	public void stop() {
		// Clearing the flag stops the next frame from scheduling another one.
		this._isRotate = false;
		this.setVisibility(View.GONE);
	}

	public boolean isLoding() {
		return this._isRotate;
	}
}
