/*
 * Lazy singleton that passes every download to ImageUtils.displayImage, with false as the fourth
 * argument and the listener, which may be null.
 */
package com.alvatia.cache;

import android.widget.ImageView;

/**
 * 下载并显示网络图片，经 ImageUtils 加载与缓存
 */
public class ImageDownloader {

	private static ImageDownloader instance;

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}

	private ImageDownloader() {
	}

	public void downloadImage(ImageView imageView, String url, int defaultResId) {
		downloadImage(imageView, url, defaultResId, null);
	}

	public void downloadImage(ImageView imageView, String url, int defaultResId, ImageDownloaderListener listener) {
		ImageUtils.displayImage(imageView, url, defaultResId, false, listener);
	}
}
