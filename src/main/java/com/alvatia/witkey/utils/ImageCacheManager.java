/*
 * Keeps decoded bitmaps in one BitmapFileCache shared by every instance and fills it from
 * downloaded files. Callers pass container/URL pairs to addImageUrl, which queues them on an
 * ImageDownloadTask that reports back to this instance, and then start it with
 * executeImageDownloadTask. Each finished download, or a file already on disk, reaches
 * onDownloadBack. That method decodes the file into the cache under its file name and hands the
 * container and key to the ImageCallBack, whose getImageCache call returns the bitmap or the
 * default image.
 */
package com.alvatia.witkey.utils;

import com.alvatia.utils.ProjectUtils;
import com.alvatia.log.Log;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;

import com.alvatia.witkey.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存管理
 * 
 */
public class ImageCacheManager implements ImageDownloadTask.OnDownActionListener {

	public static String tag = ImageCacheManager.class.getSimpleName();

	/**
	 * 图片缓冲
	 */
	public static BitmapFileCache imageCache = null;

	/**
	 * 是否暂停线程
	 */
	private static boolean isStop = false;

	public static String defaultKey = "defaultImage";

	/**
	 * 上下文
	 */
	private Context context = null;

	/**
	 * 是否压缩图片
	 */
	private boolean usesZIP = true;

	/**
	 * 圆角效果设置
	 */
	private boolean usesRound = false;

	/**
	 * 压缩图片的宽度
	 */
	private float zipWidth = BaseApplication.WIDTH;

	/**
	 * 下载任务列别
	 */
	private List<Long> taskList = null;

	/**
	 * 当前线程
	 */
	private ImageDownloadTask downImageTask = null;

	/**
	 * 线程ID
	 */
	private long imageTaskId = 0l;

	/**
	 * 图片回调
	 */
	private ImageCallBack callBack = null;

	/**
	 * 保存的数据卡路径
	 */
	private String SDPath = null;

	/**
	 * 默认图片Id
	 */
	private int defaultBitmapId = 0;

	private Bitmap defaultBitmap = null;

	/**
	 * 是否暂停下载线程
	 */
	public static boolean isStop() {
		return isStop;
	}

	/**
	 * 设置是否停止下载线程
	 */
	public static void setStop(boolean isStop) {
		ImageCacheManager.isStop = isStop;
	}

	public ImageCacheManager() {
		// Only the first instance creates the cache; later instances reuse it, so keys from every
		// manager share one cache.
		if (imageCache == null) {
			// 默认缓存30个图片
			Log.i(tag, "初始化imageCache");
			imageCache = new BitmapFileCache("default", 30);
		}
		taskList = new ArrayList<Long>();
		callBack = new ImageCallBack() {
			public void callBack(Object obj, Object key) {

			}
		};
	}

	/**
	 * 返回是否压缩图片
	 */
	public boolean isUsesZIP() {
		return usesZIP;
	}

	/**
	 * 设置是否压缩图片
	 * 
	 * @param usesZIP
	 *            是否压缩
	 * @param zipWidth
	 *            压缩宽度
	 */
	public void setUsesZIP(boolean usesZIP, float zipWidth) {
		this.usesZIP = usesZIP;
		this.zipWidth = zipWidth;
	}

	/**
	 * 设置是否是圆角图
	 */
	public void setRoundImage(boolean bool) {
		this.usesRound = bool;
	}

	/**
	 * Acts on the task obtained by the latest addImageUrl, so it must follow that call; a later
	 * addImageUrl resets the listener to this manager.
	 */
	public void setOnDownActionListener(ImageDownloadTask.OnDownActionListener listener) {
		downImageTask.setOnDownActionListener(listener);
	}

	/**
	 * 设置默认图片
	 * 
	 * @param context
	 * @param defId
	 *            默认图片的Id
	 */
	public void setDefaultImage(Context context, int defId) {
		this.context = context;
		defaultBitmapId = defId;
	}

	/**
	 * 添加到缓冲中
	 */
	public void setImageCache(String key, Bitmap bitmap) {
		imageCache.addCache(bitmap, null, key);
	}

	/**
	 * 获取缓冲中的图片，没有时返回默认图片
	 * 
	 * @param key
	 * @return
	 */
	public Bitmap getImageCache(String key) {
		Bitmap bitmap = null;
		CacheObject<Bitmap> bit = imageCache.getCache(null, key);
		if (bit == null || bit.getData() == null || bit.getData().isRecycled()) {
			// The default resource is decoded again on every miss, using the context from
			// setDefaultImage; with no default id set, defaultBitmap stays null and so does the
			// result.
			if (defaultBitmapId != 0)
				defaultBitmap = BitmapFactory.decodeResource(
						context.getResources(), defaultBitmapId);
			bitmap = defaultBitmap;
		} else
			bitmap = bit.getData();
		return bitmap;
	}

	/**
	 * 判断缓冲中是否存在键，并且不为空，且图片没有Recycle
	 * 
	 * @param key
	 * @return
	 */
	public boolean containsKey(String key) {
		boolean bool = false;
		CacheObject<Bitmap> map = imageCache.getCache(null, key);
		if (map != null)
			bool = map.getData() == null || map.getData().isRecycled() ? false
					: true;
		return bool;
	}

	/**
	 * 设置数据卡中缓存路径
	 */
	public void setLocalCachePath(String path) {
		// The path is kept only while external storage is mounted; otherwise it becomes null and
		// is passed as the save directory of later downloads.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			this.SDPath = path;
		} else
			this.SDPath = null;
	}

	/**
	 * 获取本地数据卡路径
	 */
	public String getLocalCachePath() {
		return SDPath;
	}

	/**
	 * 添加下载图片集合，需调用executeImageDownloadTask开始下载
	 * 
	 * @param objects
	 *            容器 + imageUrl，成对传入
	 */
	public void addImageUrl(Object... objects) {
		// The task is looked up by this instance's hash code, so repeated calls before it finishes
		// add to the same queue, and every result is routed to onDownloadBack.
		downImageTask = ImageDownloadTask.addNewImageDownloadTask(this);
		downImageTask.setOnDownActionListener(this);
		int addColumn = 2;
		int length = objects.length;
		if (length > 1) {
			// Arguments are read in pairs, container then URL; e.g. (viewA, urlA, viewB, urlB)
			// gives addUrl(viewA, SDPath, urlA) and addUrl(viewB, SDPath, urlB), while fewer than
			// two arguments add nothing.
			for (int i = 0; i < length; i += addColumn) {
				Log.i(tag, "....:" + objects[i + 1].toString());
				downImageTask.addUrl(objects[i], this.SDPath, objects[i + 1]
						.toString());
			}
		}
	}

	/**
	 * 开始请求下载图片
	 */
	public void executeImageDownloadTask() {
		// An AsyncTask runs only once, so a task already running or finished is not started again.
		if (downImageTask != null
				&& downImageTask.getStatus() == AsyncTask.Status.PENDING) {
			downImageTask.execute();
		}
	}

	/**
	 * 压缩图片到缓冲中
	 * 
	 * @param file
	 */
	private void getFileToCache(File file) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = null;

		// Both branches pass the bitmap through ProjectUtils.getCutImage at its own size; the
		// compressed branch only adds the sample size from getZIPOption, and an undecodable file
		// is left out of the cache.
		if (usesZIP) {
			options = getZIPOption(file);
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			if (bitmap == null)
				return;

			Matrix matrix = new Matrix();
			float scale = zipWidth / (float) bitmap.getWidth();
			matrix.setScale(scale, scale);

			bitmap = ProjectUtils.getCutImage(bitmap, bitmap.getWidth(), bitmap
					.getHeight(), true);
		} else {
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap == null)
				return;

			bitmap = ProjectUtils.getCutImage(bitmap, bitmap.getWidth(), bitmap
					.getHeight(), true);
		}

		// The file name is the MD5 key set by ImageDownloadTask, so it matches the key given to
		// the callback; a live entry is never replaced.
		if (!containsKey(file.getName()))
			setImageCache(file.getName(), bitmap);
	}

	/**
	 * 按压缩宽度计算采样率
	 */
	private BitmapFactory.Options getZIPOption(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			int scale = 1;
			// The sample size is the whole-number ratio of image width to zipWidth; e.g. width
			// 1080 with zipWidth 480 gives (int) 2.25 = 2, while an image no wider than zipWidth
			// keeps 1.
			if (options.outWidth > zipWidth) {
				scale = (int) (options.outWidth / zipWidth);
			}
			options.inSampleSize = scale;
			options.outHeight /= scale;
			options.inJustDecodeBounds = false;
		} catch (Exception e) {
		}
		return options;
	}

	/**
	 * 获取图片的长度
	 */
	public static int getImageFromURLLength(String path) {
		int fileSize = 0;
		URL url = null;

		try {
			url = new URL(path);
			fileSize = url.openConnection().getContentLength();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileSize;
	}

	/**
	 * 设置图片回调
	 * 
	 * @param call
	 */
	public void setCallBack(ImageCallBack call) {
		this.callBack = call;
	}

	/**
	 * 缓存图片回调
	 * 
	 */
	public interface ImageCallBack {
		public void callBack(Object obj, Object key);
	}

	public void onDownloadBack(ImageDownloadTask.ObjectHolder holder) {
		Log.i(tag, holder.key);
		// Rebuilds the path ImageDownloadTask wrote to; the callback runs whenever the file
		// exists, even if decoding failed and getImageCache falls back to the default.
		File file = new File(holder.savePath + "/" + holder.key);
		if (file.exists()) {// 将图片放入缓冲中
			getFileToCache(file);
			callBack.callBack(holder.container, holder.key);
		}
	}
}
