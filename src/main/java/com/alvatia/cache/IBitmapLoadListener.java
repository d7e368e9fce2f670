/*
 * A single-method callback that receives the loaded Bitmap.
 */
package com.alvatia.cache;

import android.graphics.Bitmap;

/**
 * 图片加载完成回调，失败时为null或默认图
 */
public interface IBitmapLoadListener {
	void load(Bitmap bitmap);
}
