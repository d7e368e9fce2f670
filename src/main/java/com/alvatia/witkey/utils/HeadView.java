/*
 * Shows bitmaps clipped to a circle. The constructors that take attributes load default_face,
 * round it and set it as the image, and setCircleImageBitmap rounds any bitmap the same way.
 * getRoundedCornerBitmap paints an opaque circle on a new square bitmap, then draws the cropped
 * source over it with SRC_IN so only pixels inside the circle remain.
 */
package com.alvatia.witkey.utils;

import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.ProjectUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alvatia.witkey.R;

public class HeadView extends ImageView {
	static public final int HeadView_circle_src = 0;
	/**
	 * Attributes passed to obtainStyledAttributes; HeadView_circle_src indexes bg_src.
	 */
	static public final int[] HeadView = { R.attr.bg_src };

	/**
	 * Needed for the dip-to-pixel conversion in getRoundedCornerBitmap.
	 */
	private Context context = null;

	public HeadView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public HeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				HeadView);
		typedArray.getResourceId(HeadView_circle_src, 0);
		Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_face);
		srcBitmap = getRoundedCornerBitmap(srcBitmap);
		setImageBitmap(srcBitmap);
		init();
	}

	public HeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				HeadView);
		typedArray.getResourceId(HeadView_circle_src, 0);
		Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_face);
		srcBitmap = getRoundedCornerBitmap(srcBitmap);
		setImageBitmap(srcBitmap);
		init();
	}

	private void init() {

	}

	public void setCircleImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(getRoundedCornerBitmap(bitmap));
	}

	public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {

		// A null bitmap falls back to default_face.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_face);
		}

		// The source's pixel width, converted as a dip value, sets the square's side, so the
		// height plays no part.
		int width = ConvertUtils.dip2px(context, bitmap.getWidth());
		Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		int bWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
		float whScale = ((float) width) / ((float) bWidth);
		Matrix m = new Matrix();
		m.postScale(whScale, whScale);
		// Requested at width by width so it lines up with rect in drawBitmap.
		Bitmap newBitmap = ProjectUtils.getCutImage(bitmap, width, width, true);

		// Only this fill's alpha matters, as SRC_IN keeps the bitmap's own colors where the circle
		// is opaque.
		int color = 0xffffffff;
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, width);
		RectF rectF = new RectF(rect);
		// Half the side turns the rounded rectangle into a circle; integer division makes a width
		// of 201 give radius 100.
		float roundPx = width / 2;

		paint.setColor(color);
		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// keep only the bitmap pixels that fall inside the drawn circle
		PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		paint.setXfermode(mode);
		canvas.drawBitmap(newBitmap, rect, rect, paint);
		return output;
	}
}
