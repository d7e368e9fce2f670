/*
 * Sets up the Universal Image Loader singleton once and sends every image request through it. Init
 * configures it with an MD5-named disk cache, last-in-first-out task order and a thread priority
 * below normal. The short displayImage form fills in plain colour and no listener. The
 * five-argument form builds per-call options around one default resource. Every path ends in the
 * four-argument form, which calls Init before loading, so callers need no set call order.
 */
package com.alvatia.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载（Universal Image Loader）：内存与磁盘缓存，默认图在加载中、地址为空和加载失败时显示
 */
public class ImageUtils {

	public static void Init(Context context) {
		// Once initialised, this early return keeps the repeated calls from displayImage to one
		// cheap check.
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		// Built from the application context, so the singleton does not hold the Activity that
		// first triggered it.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static void displayImage(ImageView imageView, String url, int defaultResId) {
		displayImage(imageView, url, defaultResId, false, null);
	}

	/**
	 * @param gray 为 true 时以灰度显示
	 */
	public static void displayImage(ImageView imageView, String url, int defaultResId, boolean gray,
			ImageLoadingListener listener) {
		// Options are built on every call, and the one resource is shown while loading, for an
		// empty URI and on failure. RGB_565 uses two bytes per pixel instead of ARGB_8888's four
		// and keeps no transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new ImageGrayDisplayer(gray))
				.build();
		displayImage(imageView, url, options, listener);
	}

	public static void displayImage(ImageView imageView, String url, DisplayImageOptions options,
			ImageLoadingListener listener) {
		// 应用启动时 Init；未经启动直接打开的页面在这里补上
		Init(imageView.getContext());
		ImageLoader.getInstance().displayImage(url, imageView, options, listener);
	}
}
