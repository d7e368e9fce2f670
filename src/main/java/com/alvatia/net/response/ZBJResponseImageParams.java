/*
 * Wraps a decoded Bitmap as a response payload; its error check always reports no data error,
 * whatever the code.
 */
package com.alvatia.net.response;

import android.graphics.Bitmap;

/**
 * 图片数据封装
 * 
 */
public class ZBJResponseImageParams implements ZBJResponseParams {
	private Bitmap responseImage = null;

	public Bitmap getResponseImage() {
		return responseImage;
	}

	public void setResponseImage(Bitmap responseImage) {
		this.responseImage = responseImage;
	}

	@Override
	public boolean isDataError(int errCode) {
		// 图片数据不单独处理解析失败
		return false;
	}
}
