/*
 * ImageView that shows one of five step images: step(int) accepts 0 to 4 and ignores other values,
 * and back and forward move one step while staying inside that range.
 */
package com.telnoren.face.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnoren.face.R;

public class ProgressView extends ImageView {
	
	private final int[] step_rid = { R.drawable.face_step_0, R.drawable.face_step_1, 
			R.drawable.face_step_2, R.drawable.face_step_3, R.drawable.face_step_4 };
	
	private int step = 0;
	
	public ProgressView(Context context) {
		super(context);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){
		step(0);
	}
	
	/**
	 * 根据步骤显示图片
	 * @param step
	 */
	public void step(int step){
		// Out-of-range values leave both the stored step and the image unchanged, so step(5) or
		// step(-1) does nothing.
		if(step < 0 || step >= step_rid.length) return;
		this.step = step;
		setImageResource(step_rid[step]);
		setScaleType(ScaleType.CENTER_INSIDE);
	}
	
	public int getStep(){
		return this.step;
	}
	
	public void back(){
		if(step > 0) {
			--step;
			step(step);
		}
	}
	
	public void forward(){
		// At step 4 the index would pass the last image, so the call does nothing.
		if(step < step_rid.length - 1) {
			++step;
			step(step);
		}
	}
}
