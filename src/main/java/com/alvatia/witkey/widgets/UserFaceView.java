/*
 * Shows a user's avatar inside an inflated layout, with an optional badge image placed around it,
 * plus helpers that produce rounded-corner bitmaps. The default avatar size and crop offsets are
 * dp values converted to pixels once in init. setFace and the instance getRoundedCornerBitmap both
 * read these fields, and getRoundedCornerBitmap also overwrites them. A place code passed to
 * setClassify chooses the badge's gravity or margins. A styled attribute, when present, sets the
 * background of the face container during construction.
 */
package com.alvatia.witkey.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatia.witkey.R;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.ProjectUtils;

public class UserFaceView extends LinearLayout {

	private ImageView faceImage = null;
	private ImageView attachImage = null;
	int place = 8;
	/**
	 * Hold dp until init converts them to pixels; getRoundedCornerBitmap may later replace them
	 * with the measured, squared size.
	 */
	int width = 60; // 头像宽度
	int height = 60;// 头像高度
	/**
	 * 裁剪头像时的宽高偏移量
	 */
	int offsetWidth = 0;
	int offsetHeight = 0;

	private int backgroundId = 0;

	public UserFaceView(Context context) {
		super(context);
		init();
	}

	public UserFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserFaceView);
		// Index 0 is the first attribute of the UserFaceView styleable; the default 0 means init
		// applies no background.
		this.backgroundId = typedArray.getResourceId(0, 0);
		init();

	}

	private void init() {
		// 进行转换适应不同分辨率的手机
		offsetHeight = ConvertUtils.dip2px(getContext(), offsetHeight);
		offsetWidth = ConvertUtils.dip2px(getContext(), offsetWidth);
		// At density 2.0 the default 60 dp becomes 120 px.
		width = ConvertUtils.dip2px(getContext(), width);
		height = ConvertUtils.dip2px(getContext(), height);

		// 界面部分
		addView(LayoutInflater.from(getContext()).inflate(R.layout.headface_layout, null));
		this.faceImage = (ImageView) this.findViewById(R.id.headface_face);
		this.attachImage = (ImageView) this.findViewById(R.id.headface_class);

		if (backgroundId != 0) {
			this.findViewById(R.id.headface_face_layout).setBackgroundResource(backgroundId);
		}
	}

	/**
	 * 加载头像
	 * 
	 * @param face
	 */
	public void setFace(Bitmap face) {
		if (face != null) {
			Matrix matrix = new Matrix();
			// Stretches the face to width x height pixels: a 240x180 bitmap at 120x120 px scales
			// by 0.5 and about 0.667.
			matrix.setScale(((float) width / (float) face.getWidth()), ((float) height / (float) face.getHeight()));
			// The matrix takes effect only when the ImageView's scale type is MATRIX.
			faceImage.setImageMatrix(matrix);
			faceImage.setImageBitmap(face);
		}
	}

	/**
	 * A null badge leaves the current badge unchanged, whereas setClassifyImage would hide it.
	 */
	public void setClassify(Bitmap attach, int place) {
		if (attach != null) {
			this.setClassifyImage(attach, place);
		}
	}

	/**
	 * 设置标志的大小及位置
	 */
	public void setClassify(Bitmap attach, int place, int width, int height) {
		// The size is applied even for a null badge, which setClassifyImage then hides; the cast
		// requires the badge's parent to be a LinearLayout.
		LayoutParams params = (LayoutParams) this.attachImage.getLayoutParams();
		params.width = width;
		params.height = height;
		this.setClassifyImage(attach, place);
	}

	/**
	 * 设置标志图片及其位置
	 * 
	 * @param attach
	 * @param place
	 */
	private void setClassifyImage(Bitmap attach, int place) {
		if (attach != null) {
			this.attachImage.setVisibility(View.VISIBLE);
			this.attachImage.setImageBitmap(attach);
			LayoutParams params = (LayoutParams) this.attachImage.getLayoutParams();

			// This view's layout width, which is a negative constant for MATCH_PARENT or
			// WRAP_CONTENT rather than a pixel size.
			int mWidth = this.getLayoutParams().width;
			int height = this.getLayoutParams().height;

			// Codes 1, 4 and 7 align left, 3 and 6 right, 5 and 8 center; 2 clears margins; 9
			// centers by margin; any other code only shows the image with its current params.
			switch (place) {
			case 1:
				params.gravity = Gravity.LEFT;
				attachImage.setLayoutParams(params);
				break;
			case 2:
				params.setMargins(0, 0, 0, 0);
				attachImage.setLayoutParams(params);
				break;
			case 3:
				params.gravity = Gravity.RIGHT;
				attachImage.setLayoutParams(params);
				break;
			case 4:
				params.gravity = Gravity.LEFT;
				attachImage.setLayoutParams(params);
				break;
			case 5:
				params.gravity = Gravity.CENTER_HORIZONTAL;
				attachImage.setLayoutParams(params);
				break;
			case 6:
				params.gravity = Gravity.RIGHT;
				attachImage.setLayoutParams(params);
				break;
			case 7:
				params.gravity = Gravity.LEFT;
				attachImage.setLayoutParams(params);
				break;
			case 8:
				params.gravity = Gravity.CENTER_HORIZONTAL;
				attachImage.setLayoutParams(params);
				break;
			case 9:
				// With mWidth 200 and a 40x40 badge, the left margin is 80 and the top margin -40,
				// lifting the badge up by its own height.
				params.setMargins((mWidth / 2) - (params.width / 2), -params.height, 0, 0);
				attachImage.setLayoutParams(params);
				break;
			}
		} else {
			this.attachImage.setVisibility(View.GONE);
		}
	}

	/**
	 * @param bitmap
	 * @return
	 */
	public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// Uses the measured size once laid out, otherwise the default in pixels, and stores the
		// result in the fields, so later setFace calls scale to it; a 120x100 view gives a 100x100
		// square.
		width = this.getWidth() > 0 ? this.getWidth() : width;
		height = this.getHeight() > 0 ? this.getHeight() : height;
		if (width != height) {
			width = Math.min(width, height);
			height = width;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		int fwidth = width;
		int fheight = height;
		// 减去偏移量
		fwidth -= offsetWidth;
		fheight -= offsetHeight;
		Bitmap newBitmap = ProjectUtils.getCutImage(bitmap, fwidth, fheight, true);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		// The mask stops 5 px short of the cropped size on the right and bottom, so that strip
		// stays transparent; with fwidth 100 it spans 0 to 95 and the corner radius is 100/10 =
		// 10, from integer division.
		final Rect rect = new Rect(0, 0, fwidth - 5, fheight - 5);
		final RectF rectF = new RectF(rect);
		final float roundPx = fwidth / 10;
		final float roundPy = fheight / 10;

		paint.setAntiAlias(true);
		paint.setColor(color);
		// Clears to transparent; SRC_IN then keeps bitmap pixels only where the gray rounded
		// rectangle was drawn, so the gray never shows.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPy, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Using the same rect as source and destination copies the top-left region of the cropped
		// bitmap without scaling.
		canvas.drawBitmap(newBitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 获取一个拉伸后的圆角图片
	 * 
	 * @param bitmap
	 * @param width
	 *            目标宽度(dp)
	 * @param height
	 *            目标高度(dp)
	 * @return
	 */
	public static Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap, int width, int height) {

		// Unlike the instance method, this stretches the whole bitmap to the target instead of
		// cropping, and touches no view fields: 50 dp at density 2 gives 100 px, and a 400x300
		// bitmap scales by 0.25 and about 0.333, with corner radius 10.
		int fwidth = ConvertUtils.dip2px(context, width);
		int fheight = ConvertUtils.dip2px(context, height);

		int offsetWidth = ConvertUtils.dip2px(context, 0);
		int offsetHeight = ConvertUtils.dip2px(context, 0);

		Bitmap output = Bitmap.createBitmap(fwidth, fheight, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		float scaleWidth = 0;
		float scaleHeight = 0;
		scaleWidth = ((float) fwidth * 1f / bitmap.getWidth());
		scaleHeight = ((float) fheight * 1f / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		if (bitmap.getWidth() > fwidth) {
			fwidth -= offsetWidth;
		}
		if (bitmap.getHeight() > fheight) {
			fheight -= offsetHeight;
		}

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, fwidth, fheight);
		final RectF rectF = new RectF(rect);
		final float roundPx = fwidth / 10;
		final float roundPy = fheight / 10;

		paint.setAntiAlias(true);
		paint.setColor(color);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPy, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// The mask was drawn in output pixels before the matrix is set; the bitmap drawn after it
		// is scaled so its full size maps onto fwidth x fheight.
		canvas.setMatrix(matrix);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	public void setFaceBackgroundResource(int rid) {
		this.findViewById(R.id.headface_face_layout).setBackgroundResource(rid);
	}

	/**
	 * Acts on the container around the face image and casts it, so that container must be a
	 * LinearLayout in headface_layout.
	 */
	public void setFacePadding(int left, int top, int right, int bottom) {
		LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.headface_face_layout);
		linearLayout.setPadding(left, top, right, bottom);
	}
}
