/*
 * Loads bitmaps by URL for the UI. A bitmap is returned at once when cached; otherwise it is
 * fetched on a three-thread pool and handed back through ImageCallback on the thread that created
 * the loader. loadImageToSoftRef checks a soft-reference cache first, then a JPEG copy on external
 * storage named by the MD5 of the URL under a given folder, and only then the network. It saves
 * what it downloads through saveImage, so loadImage finds the file next time. loadImageToRef skips
 * the disk and keeps downloads in a strong, synchronized map shared by all callers of the single
 * getInstance object.
 */
package com.alvatia.witkey.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.common.NetworkHelper;
import com.alvatia.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片
 * 
 *
 */
public class AsyncImageLoader {


	/**
	 * Created lazily in getInstance without locking.
	 */
	private static AsyncImageLoader instance = null;
	/**
	 * Only the calling thread in loadImageToSoftRef reads or writes this map; the background task
	 * never touches it.
	 */
	private Map<String, SoftReference<Bitmap>> mSoftImageCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Synchronized because pool threads put downloaded bitmaps here while the calling thread reads
	 * it; entries are never removed.
	 */
	private Map<String, Bitmap> mImageCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three downloads run at once; later submissions wait in the pool's queue.
	 */
	private ExecutorService mExecutorService = Executors.newFixedThreadPool(3);
	/**
	 * new Handler() binds to the Looper of the thread that first calls getInstance, so callbacks
	 * run there and that thread must have a Looper.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * 私有构造器
	 */
	private AsyncImageLoader() {
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static AsyncImageLoader getInstance() {
		if (null == instance) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/**
	 * 将图片放入缓存文件中
	 * 
	 * @param imageUrl
	 *            异步加载URL
	 * @param imageCallback
	 *            回调函数
	 * @return
	 */
	public Bitmap loadImageToSoftRef(final String folder,
			final String imageUrl, final ImageCallback imageCallback) {
		// A URL whose soft reference was cleared is dropped from the cache and loaded again from
		// disk or network.
		if (mSoftImageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = mSoftImageCache.get(imageUrl);
			if (softReference.get() != null) {
				return softReference.get();
			}
			mSoftImageCache.remove(imageUrl);
			// Recursion goes only one level deep, since the key is now absent and the next call
			// takes the else branch.
			return loadImageToSoftRef(folder, imageUrl, imageCallback);
		} else {
			// A disk hit is cached softly and returned synchronously, with no callback.
			final Bitmap b = loadImage(folder, imageUrl);
			if (b != null) {
				mSoftImageCache.put(imageUrl, new SoftReference<Bitmap>(b));
				return b;
			} else {
				// Returns null now; the callback fires later only if the download yields a bitmap,
				// which is saved to disk but not put in mSoftImageCache, so the next call reads
				// the file back.
				mExecutorService.submit(new Runnable() {
					public void run() {
						try {
							final Bitmap d= NetworkHelper
									.loadImageFromUrlToBitmap(imageUrl);
							 
							saveImage(folder,d,imageUrl);
							if (d != null) {
								mHandler.post(new Runnable() {
									public void run() {
										imageCallback.imageLoaded(d, imageUrl);
									}
								});
							}
						} catch (Exception e) {
							// submit stores this exception in the returned Future, which is not
							// kept, so the caller gets neither an error nor a callback.
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
		return null;
	}
	
	/**
	 * 将图片放入内存缓存之中
	 * 
	 * @param imageUrl
	 *            异步加载URL
	 * @param imageCallback
	 *            回调函数
	 * @return
	 */
	public Bitmap loadImageToRef(final String  imageUrl, final ImageCallback imageCallback) {
		// A hit returns synchronously without a callback; a miss returns null, and each call
		// starts its own download even if one for the same URL is already running.
		if (mImageCache.containsKey(imageUrl)) {
			Bitmap bitmap = mImageCache.get(imageUrl);
			if (bitmap != null) {
				return bitmap;
			}
		}
		mExecutorService.submit(new Runnable() {
			public void run() {
				try {
					final Bitmap d= NetworkHelper
							.loadImageFromUrlToBitmap(imageUrl);
					if (d != null) {
						// Stored before the callback is posted, so a call made from inside the
						// callback for the same URL hits the cache.
						mImageCache.put(imageUrl, d );
						mHandler.post(new Runnable() {
							public void run() {
								imageCallback.imageLoaded(d, imageUrl);
							}
						});
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return null;
	}

	/**
	 * 保存图片到SD卡
	 * 
	 * @param folder
	 * @param pic
	 * @param url
	 */
	public synchronized void saveImage(String folder, Bitmap pic, String url ) {
		// synchronized serializes writes from pool threads; the file name is the MD5 of the URL,
		// matching what loadImage computes for the same folder.
		if (url != null) {
			try {
				String  pic_path = BaseApplication.SD_DIR + "/" + folder;
				String fileName =  StringUtils.MD5(url);
				File bFile = new File(pic_path + "/" + fileName);
				String stat = Environment.getExternalStorageState();
				boolean isOn = stat.equals(Environment.MEDIA_MOUNTED);
				// Directories and the empty file are created only when external storage is
				// mounted; the write below runs either way, and any failure is caught and printed.
				if (isOn) {
					File file = new File(pic_path);
					if (!file.exists()) {
						file.mkdirs();
					}
					if (!bFile.exists()) {
						bFile.createNewFile();
					}
				}
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(bFile));
				// Always written as JPEG at quality 100 whatever the source, so any transparency
				// is lost.
				pic.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从SD卡加载图片到缓存
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap loadImage(String folder ,String url) {
		String filename = null;
		Bitmap bm = null;
		// Returns null for a null URL, a missing file, or a file BitmapFactory cannot decode.
		if (url != null) {
			filename =StringUtils.MD5(url);
			filename =BaseApplication.SD_DIR + "/" + folder + "/" + filename;
			File bFile = new File(filename);
			if (!bFile.exists()) {
				bm = null;
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(filename, null);
				if (bitmap != null) {
					bm = bitmap;
				}
			}
		}
		return bm;
	}

	/**
	 * 异步回调接口
	 */
	public interface ImageCallback {
		/**
		 * Called on the loader's Handler thread with a non-null bitmap and the requested URL, so
		 * one callback can tell several loads apart.
		 */
		public void imageLoaded(Bitmap bitmap, String url);
	}
}
