/*
 * Builds two xUtils BitmapUtils loaders on first need and keeps them for the life of this object.
 * One caches in memory only and the other caches in memory and on disk. Both use a 2MB memory
 * cache and a pool of 10 threads. getBitmapUtils picks a loader on each call from the caller's
 * flag and whether external storage is currently mounted.
 */
package com.alvatia.im.cache;

import android.content.Context;
import android.os.Environment;

import com.lidroid.xutils.BitmapUtils;

public class ImageHelperUtilsObj {
	// 默认内存缓存大小2MB
	private static final int MEMORY_CACHE_SIZE = 1024 * 1024 * 2;
	// 默认磁盘缓存大小10MB
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10;
	// 最多可以跑10个线程
	private static final int MAX_THREAD_COUNT = 10;
	// 磁盘缓存文件夹
	private static String DISK_CACHE_SUBDIR = "";

	// 存放内存缓存的ImageManager
	private BitmapUtils bitmapUtils = null;

	// 存放内存+磁盘缓存的ImageManager
	private BitmapUtils bitmapUtilsDisk = null;

	/**
	 * 获取BitmapUtils 对象示例
	 * 
	 * @param context
	 * @param useDiskCache
	 *            true使用磁盘缓存 false不使用磁盘缓存
	 * @return
	 */
	public BitmapUtils getBitmapUtils(Context context,
			boolean useDiskCache) {
		BitmapUtils useBitmapUtils = null;

		// 判断外部存储是否可用
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		// 如果外部存储可用，才设置图片缓存的文件路径
		if (hasSDCard)
			DISK_CACHE_SUBDIR = Environment.getExternalStorageDirectory()
					.toString() + "/zbjwitkey/cache";

		// The disk loader is used only when it is requested and storage is mounted. Any other
		// combination gets the memory loader, so a disk request made without a card shares the
		// memory-only instance.
		if (useDiskCache && hasSDCard) {
			// 使用内存缓存+磁盘缓存 且有外部存储
			if (bitmapUtilsDisk == null) {
				// The directory is read only when this loader is created. Later reassignments of
				// the static path do not move an existing disk cache.
				bitmapUtilsDisk = new BitmapUtils(context, DISK_CACHE_SUBDIR,
						MEMORY_CACHE_SIZE, DISK_CACHE_SIZE);
				bitmapUtilsDisk.configThreadPoolSize(MAX_THREAD_COUNT); // 设置可跑的线程个数
				bitmapUtilsDisk.configDiskCacheEnabled(true); // 设置是否使用缓存
			}
			useBitmapUtils = bitmapUtilsDisk;
		} else {
			// 使用内存缓存
			if (bitmapUtils == null) {
				// A null directory and a disk size of 0 make this loader memory-only, limited to
				// the 2MB cache.
				bitmapUtils = new BitmapUtils(context, null, MEMORY_CACHE_SIZE,
						0);
				bitmapUtils.configThreadPoolSize(MAX_THREAD_COUNT); // 设置可跑的线程个数
				bitmapUtils.configDiskCacheEnabled(false); // 设置是否使用缓存
			}
			useBitmapUtils = bitmapUtils;
		}
		return useBitmapUtils;
	}


}
