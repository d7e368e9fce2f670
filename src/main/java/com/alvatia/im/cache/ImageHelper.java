/*
 * Loads an image URL into an ImageView through an xUtils BitmapUtils loader, showing the caller's
 * drawable while loading and again if loading fails. One shared instance is created by
 * getInstance, which may only run on the main thread. The instance keeps the application context
 * and one ImageHelperUtilsObj that supplies the loaders. displayImage asks for the memory-only
 * loader. downloadImage asks for the disk-backed loader, but gets the memory-only one when
 * external storage is not mounted.
 */
package com.alvatia.im.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

@SuppressLint("NewApi")
public class ImageHelper {

	private static ImageHelper imageHelper;

	private ImageHelperUtilsObj helperBitmapUtils = null;
	private Context context;

	public ImageHelper(Context context) {
		if (context != null) {
			helperBitmapUtils = new ImageHelperUtilsObj();
			// The application context is stored instead of the caller's context, so the long-lived
			// singleton does not hold on to an Activity.
			this.context = context.getApplicationContext();
		}
	}

	/**
	 * 获取当前的对象示例,仅限主线程调用
	 * 
	 * @return
	 */
	public static ImageHelper getInstance(Context context) {
		// Calls from other threads throw here, which is why the null check below can create the
		// shared instance without locking.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException(
					"Cannot instantiate outside UI thread.");
		}

		if (imageHelper == null)
			imageHelper = new ImageHelper(context);

		return imageHelper;
	}

	/**
	 * 显示一般图片
	 * 
	 * @param imageView
	 * @param url
	 * @param failResource
	 *            加载前与加载失败的图片,一般一直
	 * @param callback
	 */
	public void displayImage(ImageView imageView, String url, int failResource,
			BitmapLoadCallBack<ImageView> callback) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		// The same resource serves as both the failure image and the loading image, so the view
		// looks the same before loading and after a failed load.
		config.setLoadFailedDrawable(context.getResources().getDrawable(
				failResource));
		config.setLoadingDrawable(context.getResources().getDrawable(
				failResource));

		// false selects the loader that caches in memory only.
		helperBitmapUtils.getBitmapUtils(context, false).display(imageView, url,
				config, callback);
	}

	/**
	 * 显示下载的图片
	 * 
	 * @param imageView
	 * @param url
	 * @param failResource
	 *            加载前与加载失败的图片,一般一直
	 * @param callback
	 */
	public void downloadImage(ImageView imageView, String url,
			int failResource, BitmapLoadCallBack<ImageView> callback) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(context.getResources().getDrawable(
				failResource));
		config.setLoadingDrawable(context.getResources().getDrawable(
				failResource));
		// true requests the loader that also caches on disk.
		helperBitmapUtils.getBitmapUtils(context, true).display(imageView, url,
				config, callback);
	}
}
