/*
 * Loads remote images into a bitmap cache that every instance shares, and hands them to callers.
 * Callers pass container and URL pairs to addImageUrl, which attaches them to the
 * ImageDownloadTask kept for this manager, and then start it with executeImageDownloadTask. Each
 * finished or already-saved file comes back through onDownloadBack. That method decodes the file,
 * downsampled to zipWidth when usesZIP is set, crops it through ProjectUtils.getCutImage, stores
 * it under its file name and then invokes the ImageCallBack with the container and key.
 * getImageCache and containsKey read the same static cache, and the static isStop flag holds
 * download tasks back before they fetch anything.
 */
package com.alvatia.witkey_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;

import com.alvatia.af.ApplicationGlobal;
import com.alvatia.log.Log;
import com.alvatia.utils.ProjectUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ImageCacheManager implements
		com.alvatia.witkey_utils.ImageDownloadTask.OnDownActionListener {

	public static String tag = ImageCacheManager.class.getSimpleName();

	public static BitmapFileCache imageCache = null;
	/**
	 * Read by ImageDownloadTask.doInBackground, which polls it once a second and starts
	 * downloading only after it becomes false.
	 */
	private static boolean isStop = false;

	public static boolean isStop() {
		return isStop;
	}

	public static void setStop(boolean isStop) {
		ImageCacheManager.isStop = isStop;
	}

	public static String defaultKey = "defaultImage";
	private Context context = null;
	private boolean usesZIP = true;
	private boolean usesRound = false;
	/**
	 * Target width for downsampling, used only while usesZIP is true.
	 */
	private float zipWidth = ApplicationGlobal.WIDTH;

	private List<Long> taskList = null;
	private ImageDownloadTask downImageTask = null;
	private long imageTaskId = 0;

	/**
	 * Starts as a no-op so that onDownloadBack can always call it; setCallBack replaces it.
	 */
	private ImageCallBack callBack = null;

	public interface ImageCallBack {
		void callBack(Object obj, Object key);
	}

	public boolean isUsesZIP() {
		return usesZIP;
	}

	public void setUsesZIP(boolean usesZIP, float zipWidth) {
		this.usesZIP = usesZIP;
		this.zipWidth = zipWidth;
	}

	public ImageCacheManager() {
		// The cache is static, so only the first instance creates it and later instances reuse it.
		if (imageCache == null) {
			Log.i(tag, "初始化imageCache");
			imageCache = new BitmapFileCache("default", 30);
		}
		taskList = new ArrayList<Long>();
		callBack = new ImageCallBack() {

			@Override
			public void callBack(Object obj, Object key) {

			}
		};
	}

	public void setRoundImage(boolean bool) {
		this.usesRound = bool;
	}

	public void setOnDownActionListener(
			ImageDownloadTask.OnDownActionListener onDownActionListener) {
		// Forwards to the task assigned in addImageUrl, so this must be called after that method;
		// a later addImageUrl sets this manager back as the listener.
		downImageTask.setOnDownActionListener(onDownActionListener);
	}

	private String SDPath = null;
	private int defaultBitmapId = 0;
	private Bitmap defaultBitmap = null;

	/**
	 * 设置默认图文件，应用全局
	 * 
	 * @param context
	 * @param defaultBitmapId
	 */
	public void setDefaultImage(Context context, int defaultBitmapId) {
		this.context = context;
		this.defaultBitmapId = defaultBitmapId;
	}

	/**
	 * 设置图片到内存中
	 * 
	 * @param key
	 * @param bitmap
	 */
	public void setImageCache(String key, Bitmap bitmap) {
		imageCache.addCache(bitmap, null, key);
	}

	/**
	 * 根据key,获取bitmap的引用，如果没有，返回默认图数据
	 * 
	 * @param key
	 * @return
	 */
	public Bitmap getImageCache(String key) {
		Bitmap bitmap = null;
		CacheObject<Bitmap> cacheObject = imageCache.getCache(null, key);

		// A cached entry whose bitmap is null or recycled counts as a miss.
		if (cacheObject == null || cacheObject.getData() == null
				|| cacheObject.getData().isRecycled()) {
			// The default resource is decoded again on every miss and needs the context from
			// setDefaultImage; with no id set, whatever defaultBitmap last held (null at first) is
			// returned.
			if (defaultBitmapId != 0) {
				defaultBitmap = BitmapFactory.decodeResource(
						context.getResources(), defaultBitmapId);
			}
			bitmap = defaultBitmap;
		} else {
			bitmap = cacheObject.getData();
		}

		return bitmap;
	}

	/**
	 * 是否已经缓存
	 * 
	 * @param key
	 * @return
	 */
	public boolean containsKey(String key) {
		CacheObject<Bitmap> cachObject = imageCache.getCache(null, key);

		boolean bool = false;
		if (cachObject != null) {
			if (cachObject.getData() != null
					&& !cachObject.getData().isRecycled()) {
				bool = true;
			}

		}
		return bool;
	}

	/**
	 * 设置本地缓存路径
	 * 
	 * @param sdPath
	 */
	public void setLocalCachePath(String sdPath) {
		String state = Environment.getExternalStorageState();
		// When external storage is not mounted, the path is cleared to null rather than kept.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// SD卡插入
			SDPath = sdPath;
		} else {
			// SD未插入
			SDPath = null;
		}

	}

	public String getLocalCachePath() {
		return SDPath;
	}

	/**
	 * 添加urlmap需要下载的数据
	 * 
	 * @param urlMap
	 */
	public void addImageUrl(Object... urlMap) {
		// The task is looked up by this manager's hash code, so repeated calls add to the same
		// pending or running task until that task finishes.
		downImageTask = ImageDownloadTask.addNewImageDownloadTask(this);
		downImageTask.setOnDownActionListener(this);

		// Arguments are read in pairs, container first and then URL, so (view, url) queues one
		// download; fewer than two arguments adds nothing.
		int length = urlMap.length;
		if (length > 1) {
			for (int i = 0; i < length; i += 2) {
				Log.i(tag, "....:" + urlMap[i + 1].toString());
				downImageTask.addUrl(urlMap[i], SDPath, urlMap[i + 1]
						.toString());
			}
		}
	}

	public void executeImageDownloadTask() {
		// An AsyncTask runs only once, so a running or finished task is not started again; URLs
		// added to a running task are still picked up if its loop has not yet emptied the list.
		if (downImageTask != null
				&& downImageTask.getStatus() == AsyncTask.Status.PENDING) {
			downImageTask.execute();
		}
	}

	private void getFileToCache(File file) {
		Bitmap bitmap = null;

		// Both branches crop with the bitmap's own width and height, so the only difference
		// between them is the sample size applied while decoding.
		if (usesZIP) {
			BitmapFactory.Options opt = getZIPOption(file);
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
			if (bitmap == null)
				return;

			Matrix m = new Matrix();
			float scale = zipWidth / bitmap.getWidth();
			m.setScale(scale, scale);
			bitmap = ProjectUtils.getCutImage(
					bitmap,bitmap.getWidth(), bitmap.getHeight(), true);
		} else {
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap == null)
				return;
			bitmap = ProjectUtils.getCutImage(
					bitmap,bitmap.getWidth(), bitmap.getHeight(), true);
		}

		// An entry already stored under the same key is kept, and the new bitmap is not stored.
		if (!containsKey(file.getName())) {
			setImageCache(file.getName(), bitmap);
		}
	}

	private BitmapFactory.Options getZIPOption(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels; inJustDecodeBounds
		// is reset afterwards so that the caller's decodeFile produces a real bitmap.
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			int scale = 1;
			if (options.outWidth > zipWidth) {
				// The scale is truncated to an integer: outWidth 2000 with zipWidth 720 gives
				// 2000/720 = 2.77, so inSampleSize is 2 and the image decodes about 1000 pixels
				// wide. Widths at or below zipWidth keep a scale of 1.
				int sc = (int) (options.outWidth / zipWidth);
				scale = sc;
			}

			options.inSampleSize = scale;
			options.outHeight = options.outHeight / scale;
			options.inJustDecodeBounds = false;
		} catch (Exception e) {
		}

		return options;
	}

	/**
	 * 获取网络图片数据长度
	 * 
	 * @param imageUrl
	 *            图片地址
	 * @return
	 */
	public static int getImageFromURLLength(String imageUrl) {
		// Returns the Content-Length header, which is -1 when the server sends none, and 0 when
		// the URL is malformed or the connection fails.
		int imageLength = 0;
		try {
			URL url = new URL(imageUrl);

			URLConnection con = url.openConnection();

			imageLength = con.getContentLength();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageLength;
	}

	@Override
	public void onDownloadBack(ImageDownloadTask.ObjectHolder objHolder) {
		Log.i(tag, objHolder.key);
		// The file name is the key under savePath, which matches the path ImageDownloadTask wrote.
		// The callback runs whenever the file exists, even if decoding then fails.
		File fileCache = new File(objHolder.savePath + "/" + objHolder.key);
		if (fileCache.exists()) {
			getFileToCache(fileCache);
			callBack.callBack(objHolder.container, objHolder.key);
		}
	}

	public void setCallBack(ImageCallBack cBack) {
		this.callBack = cBack;
	}
}
