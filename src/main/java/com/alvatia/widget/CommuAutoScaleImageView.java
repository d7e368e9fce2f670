/*
 * An ImageView that, in fit-width mode, resizes its own height to keep a new bitmap's aspect ratio
 * at the width held in ApplicationGlobal.WIDTH, stretching the image with FIT_XY.
 */
package com.alvatia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvatia.af.ApplicationGlobal;

@Deprecated
public class CommuAutoScaleImageView extends ImageView {
	
	private boolean fitWidth;

	/**
	 * 设置是否适应宽
	 * @param fitWidth
	 */
	public void setFitWidth(boolean fitWidth) {
		// Only affects later setImageBitmap calls; an image already shown is not resized.
		this.fitWidth = fitWidth;
		this.postInvalidate();
	}

	public CommuAutoScaleImageView(Context context) {
		super(context);
	}

	public CommuAutoScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if(bm!=null&&fitWidth){
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			setScaleType(ScaleType.FIT_XY);
			// Integer math truncates: WIDTH 1080 with a 600x400 bitmap gives 1080*400/600 = 720;
			// the view needs layout params, so it must already have them from a parent or
			// inflation.
			int height = ApplicationGlobal.WIDTH*bm.getHeight()/bm.getWidth();
			layoutParams.height = height; 
			setLayoutParams(layoutParams);
		}
	}
	
}
