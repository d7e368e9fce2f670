/*
 * Converts between dp, sp and pixels using the display density of the given context, and builds a
 * URI for a resource id.
 */
package com.alvatia.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * 尺寸单位换算
 */
public class ConvertUtils {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 3 dp at
		// density 1.5 is 4.5, giving 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 资源图片转为 android.resource:// 地址
	 */
	public static Uri drawableToUri(Context context, int resId) {
		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ context.getResources().getResourcePackageName(resId) + "/"
				+ context.getResources().getResourceTypeName(resId) + "/"
				+ context.getResources().getResourceEntryName(resId));
	}
}
