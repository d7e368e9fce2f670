/*
 * When fitWidth is set, this image view resizes itself on each setImageBitmap to the app width
 * minus the given margins, with the height scaled to keep the bitmap's aspect ratio.
 */
package com.alvatia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvatia.af.ApplicationGlobal;

@Deprecated
public class ServiDescAutScaImageView extends ImageView {

	private boolean fitWidth;
	private int leftMargin;
	private int rightMargin;

	public ServiDescAutScaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ServiDescAutScaImageView(Context context) {
		super(context);
	}

	public void setFitWidth(boolean fitWidth) {
		this.fitWidth = fitWidth;
		this.postInvalidate();
	}

	public void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	public void setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		if (bm == null) {
			return;
		}

		if (this.fitWidth) {
			ViewGroup.LayoutParams params = getLayoutParams();
			this.setScaleType(ScaleType.FIT_XY);
			// Example: WIDTH 1080, margins 20 and 20 and a 400x300 bitmap give 1040 by 780. Layout
			// params must already exist, and fitWidth and the margins must be set before the
			// bitmap.
			int width = ApplicationGlobal.WIDTH - leftMargin - rightMargin;
			params.width = width;
			params.height = (int) ((double) bm.getHeight() * width / bm.getWidth());
			setLayoutParams(params);
		}
	}
}
