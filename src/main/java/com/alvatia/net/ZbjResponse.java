/*
 * Abstract base for responses of queued requests: an image request keeps its decoded bitmap here,
 * and each subclass decides whether its data failed.
 */
package com.alvatia.net;

import android.graphics.Bitmap;

/**
 * xUtils 队列请求的响应基类：图片请求时带位图
 */
public abstract class ZbjResponse {

	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * 业务数据是否出错
	 */
	public abstract boolean isDataError();

	/**
	 * 出错时的提示
	 */
	public abstract String getZbjErrMsg();
}
