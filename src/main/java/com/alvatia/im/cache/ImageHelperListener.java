/*
 * Load callback that hands the finished bitmap to the default xUtils display handling, converting
 * it to grayscale with ImageTools first when the listener was built with putGray true.
 */
package com.alvatia.im.cache;

import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.alvatia.utils.ImageTools;

/**
 * 自定义的图片加载完成，回调接口
 * 
 * 
 * @param <T>
 */
public class ImageHelperListener<T extends View> extends
		DefaultBitmapLoadCallBack<T> {
	/**
	 * Stays false for the no-argument constructor, so bitmaps pass through unchanged.
	 */
	private boolean putGray = false;

	public ImageHelperListener() {
	}

	/**
	 * @param putGray
	 *            true 灰度处理 false 不处理
	 */
	public ImageHelperListener(boolean putGray) {
		this.putGray = putGray;
	}

	@Override
	public void onLoadCompleted(T t, String s, Bitmap bitmap,
			BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom from) {
		// The conversion runs before the superclass call, so the view receives the gray copy
		// rather than the decoded bitmap.
		super.onLoadCompleted(t, s, putGray ? ImageTools
				.toGrayscale(bitmap) : bitmap, bitmapDisplayConfig, from);
	}
}
