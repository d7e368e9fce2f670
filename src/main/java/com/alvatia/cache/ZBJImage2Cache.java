/*
 * Fills a View's background with an image fetched by URL. It tries an in-memory cache first, then
 * a disk cache, then an HTTP download run on a fixed pool of ten threads. All state is static and
 * shared: the two caches, a Handler that brings results back to its thread, the set of URLs being
 * downloaded, and a map of views waiting on such a URL. init must run before downloadImage,
 * because init creates these objects.
 */
package com.alvatia.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import com.alvatia.log.Log;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZBJImage2Cache {
	private static final int THREAD_COUNT = 10;

	private static ZBJImage2Cache instance;

	private static ImageFileCache fileCache;

	private static ImageMemoryCache memoryCache;

	private static Handler HANDLER;

	private static HashMap<String, View> same_map;

	/**
	 * URLs with a download in flight. Every read and write synchronizes on the set itself, because
	 * worker threads remove entries.
	 */
	private static HashSet<String> sDownloadingSet = new HashSet<String>();
	private static ExecutorService sExecutorService;

	public synchronized static ZBJImage2Cache getInstance() {
		if (instance == null) {
			instance = new ZBJImage2Cache();
		}
		return instance;
	}

	/**
	 * 启动线程池
	 */
	public static void startThreadPoolIfNecessary() {
		// A new pool is made only when none exists or the old one was shut down, so repeated calls
		// reuse the same ten threads.
		if (null == sExecutorService || sExecutorService.isShutdown() || sExecutorService.isTerminated()) {
			sExecutorService = Executors.newFixedThreadPool(THREAD_COUNT);
		}
	}

	/**
	 * Deletes the files directly inside the disk cache directory and then the directory itself;
	 * the memory cache is left as is.
	 */
	public void clearAll() {
		String localDir = fileCache.getDirectory();
		File baseDir = new File(localDir);
		if (baseDir.exists() && baseDir.isDirectory()) {
			File[] files = baseDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
			baseDir.delete();
		}
	}

	public void downloadImage(final View view, final String url, final boolean needsave, final int def) {
		// Same as the full overload, with resetnull false and no listener.
		downloadImage(view, url, needsave, false, def, null);
	}

	public void downloadImage(final View view, final String url, final boolean needsave, final boolean resetnull,
			final int def) {
		downloadImage(view, url, needsave, resetnull, def, null);
	}

	/**
	 * The view's tag records the URL it last asked for. Each path sets the background only while
	 * the tag still equals url, so a view reused for another URL before a download ends keeps its
	 * newer image.
	 */
	public void downloadImage(final View view, final String url, final boolean needsave, final boolean resetnull,
			final int def, final IBitmapLoadListener listener) {
		if (url == null)
			return;
		if (resetnull && def != 0)
			view.setBackgroundResource(def);
		// When the view already asks for this url, a cached copy from memory or disk is shown at
		// once. If neither cache has it, the call falls through and loads it as a new request.
		if (view.getTag() != null) {
			if (view.getTag().toString().equals(url)) {
				Bitmap bmp = memoryCache.getBitmapFromCache(url);
				if (bmp == null || bmp.isRecycled())
					bmp = fileCache.getImage(url);
				if (bmp != null) {
					view.setBackgroundDrawable(new BitmapDrawable(bmp));
					return;
				}
			} else if (resetnull && def != 0) {
				view.setBackgroundResource(def);
			}
		}
		view.setTag(url);

		// 从内存中获取
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		if (bitmap == null || bitmap.isRecycled()) {

			// 从本地磁盘中获取
			bitmap = fileCache.getImage(url);
			if (bitmap == null) {
				// 重复地址一律不进行下载
				synchronized (sDownloadingSet) {
					if (sDownloadingSet.contains(url)) {
						// Another request for this url is already downloading, so the view is
						// parked under url plus '|' plus the current time. It is filled when that
						// download finishes.
						same_map.put(url + "|" + System.currentTimeMillis(), view);
						Log.i("ZBJImageCache" + url, "###该图片正在下载，不能重复下载！");
						return;
					}

					sDownloadingSet.add(url);
				}

				sExecutorService.submit(new Runnable() {
					public void run() {
						final Bitmap[] bmp = new Bitmap[1];
						int i = 0;
						// One attempt plus retries: i reaches 1, 2, 3 and 4, so at most four
						// downloads run before giving up with null.
						do {
							bmp[0] = new ImageGetFromHttp().downloadBitmap(url);
							i++;
							Log.i("download img:" + url, "retry:" + i);
						} while (bmp[0] == null && i <= 3);

						if (bmp[0] != null) {
							// needsave decides only the disk copy; a downloaded bitmap always goes
							// into the memory cache.
							if (needsave) {
								fileCache.saveBitmap(bmp[0], url);
							}
							memoryCache.addBitmapToCache(url, bmp[0]);
						}
						// The url is removed even on failure, so a later call for the same url
						// downloads again.
						synchronized (sDownloadingSet) {
							sDownloadingSet.remove(url);
						}
						// View changes are posted to HANDLER so they run on the thread that called
						// init, not on the pool thread.
						HANDLER.post(new Runnable() {
							public void run() {
								if (view.getTag().toString().equals(url)) {
									if (bmp[0] != null)
										view.setBackgroundDrawable(new BitmapDrawable(bmp[0]));
									// The listener is called only while the tag still matches, and
									// gets null when every attempt failed.
									if (listener != null)
										listener.load(bmp[0]);
								}
								// 加载相同地址的其它控件
								Iterator<String> iterator = same_map.keySet().iterator();
								while (iterator.hasNext()) {
									// lastIndexOf strips only the appended time, so a url that
									// itself contains '|' still matches.
									String same_url = iterator.next();
									// Every waiting key for this url is matched; its view gets the
									// bitmap only if its tag still equals url. The entry is removed
									// even when the download failed, so it is never served later.
									if (same_url.substring(0, same_url.lastIndexOf('|')).equals(url)) {
										if (bmp[0] != null && url.equals(same_map.get(same_url).getTag()))
											same_map.get(same_url).setBackgroundDrawable(new BitmapDrawable(bmp[0]));

										iterator.remove();
									}
								}
							}
						});
					}
				});
			} else {
				// Disk hit: the bitmap is also put into the memory cache, so the next request
				// skips the disk.
				if (view.getTag().toString().equals(url)) {
					view.setBackgroundDrawable(new BitmapDrawable(bitmap));
					if (listener != null)
						listener.load(bitmap);
					memoryCache.addBitmapToCache(url, bitmap);
				}
			}
		} else {
			if (view.getTag().toString().equals(url)) {
				view.setBackgroundDrawable(new BitmapDrawable(bitmap));
				if (listener != null)
					listener.load(bitmap);
			}
		}

	}

	/**
	 * Call this before downloadImage, on the thread whose Looper should receive results, since new
	 * Handler() binds to the current thread. Calling it again replaces same_map and drops any
	 * views still waiting.
	 */
	public void init(final Context context) {
		memoryCache = new ImageMemoryCache(context);
		fileCache = new ImageFileCache();
		HANDLER = new Handler();
		same_map = new HashMap<String, View>();
		startThreadPoolIfNecessary();
	}
}
