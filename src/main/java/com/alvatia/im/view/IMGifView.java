/*
 * Plays a GIF raw resource frame by frame inside a fixed rectangle. A setGifImage overload loads
 * the resource into GifOpenHelper and sets the target rect but leaves playback off; start() resets
 * the repeat counter and turns it on. Each onDraw takes the next frame from the helper and
 * schedules another draw 50 ms later. Without repeat, playback ends once the helper's frame index
 * returns to 0, leaving the last frame drawn; GONE also stops it.
 */
package com.alvatia.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class IMGifView extends View {
	Context mContext = null;
	private GifOpenHelper helper;
	private boolean run;
	private int size;
	private Rect rect;
	private boolean isRepeat;
	private int repeatCount;

	public IMGifView(Context context) {
		super(context);
		helper = new GifOpenHelper(context);
		mContext = context;
		run = false;
	}

	/**
	 * Converts a dp value to pixels using the screen density.
	 */
	public int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Rounds to nearest pixel, e.g. 30 dp at density 1.5 gives 45 + 0.5 = 45.5, cast to 45.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (run) {
			// The frame is fetched before the repeat check, so the index tested below reflects
			// this fetch.
			Bitmap bitmap = helper.nextBitmap();
			if (!isRepeat) {
				if (helper.getFrameindex() == 0) {
					repeatCount++;
				}
				if (repeatCount == 1) {
					run = false;
					Bitmap bm = helper.getFrame(helper.getFrameCount() - 1);
					canvas.drawBitmap(bm, null, rect, null);
					return;
				}
			}
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, rect, null);
				// Keeps the loop alive; once run is false no further redraw is scheduled from
				// here.
				postInvalidateDelayed(50);
			}
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.GONE) {
			run = false;
		}
	}

	public void setGifImage(int res) {
		helper.read(getContext().getResources().openRawResource(res));
		// A 30 dp square target.
		size = this.dip2px(30);
		rect = new Rect();
		rect.set(0, 0, size, size);
		run = false;
	}

	public void setGifImage(int res, int width, int height, boolean isRepeat) {
		this.isRepeat = isRepeat;
		helper.read(getContext().getResources().openRawResource(res));
		rect = new Rect();
		rect.set(0, 0, width, height);
		run = false;
	}

	public void setGifImage(int res, int size, boolean isRepeat) {
		this.isRepeat = isRepeat;
		helper.read(getContext().getResources().openRawResource(res));
		rect = new Rect();
		rect.set(0, 0, size, size);
		run = false;
	}

	/**
	 * Only sets the flag; frames start on the next onDraw the view receives.
	 */
	public void start() {
		repeatCount = 0;
		run = true;
	}
}
