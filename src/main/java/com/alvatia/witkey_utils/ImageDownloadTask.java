/*
 * Downloads queued image URLs to files on a background thread and reports each saved file to a
 * listener. addNewImageDownloadTask keeps one task per listener hash code in a static map. Callers
 * add URLs with addUrl and then execute the task once, and onPostExecute removes the map entry so
 * the next request creates a fresh task. addUrl skips the download and reports straight away when
 * the target file already exists; otherwise the holder joins a list capped at ten entries.
 * doInBackground waits while ImageCacheManager.isStop is set, then drains the list and passes
 * every successful file through publishProgress to onDownloadBack on the UI thread.
 */
package com.alvatia.witkey_utils;

import android.os.AsyncTask;

import com.alvatia.log.Log;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageDownloadTask extends
		// 参数 返回值
		AsyncTask<Object, ImageDownloadTask.ObjectHolder, String> {
	private static final int URL_LENGTH = 10;
	private static Map<String, ImageDownloadTask> downTaskMap = null;
	private List<ObjectHolder> urlList = null;
	/**
	 * Starts at URL_LENGTH, rises by one on each addUrl and falls by one for each holder taken off
	 * the list; its remainder modulo URL_LENGTH picks the slot to overwrite when the list is full.
	 */
	private int addLength = URL_LENGTH;
	private OnDownActionListener listener = null;
	private String listenId = null;

	private ImageDownloadTask() {
		urlList = new ArrayList<ObjectHolder>();
	}

	/**
	 * 添加一个新的图片组
	 * @param listener
	 * @return
	 */
	public static ImageDownloadTask addNewImageDownloadTask(
			OnDownActionListener listener) {

		if (downTaskMap == null) {
			downTaskMap = new HashMap<String, ImageDownloadTask>();
		}
		// Listeners with equal hash codes share one task.
		String listenId = "" + listener.hashCode();
		ImageDownloadTask downTask = null;
		if (downTaskMap.containsKey(listenId)) {
			downTask = downTaskMap.get(listenId);
		} else {
			downTask = new ImageDownloadTask();
			downTask.listenId = listenId;
			downTaskMap.put(listenId, downTask);
		}
		return downTask;
	}

	public void addUrl(Object container, String savePath, String url) {
		synchronized (urlList) {
			addLength += 1;
		}
		String deviceImageUrl = ProjectUtils.getDeviceImageUrl(url);
		// The file name is StringUtils.MD5 of the device-adjusted URL, so the same URL always maps
		// to the same file and cache key.
		String key = StringUtils.MD5(deviceImageUrl.toString());
		File file = new File(savePath + "/" + key);
		ObjectHolder objHolder = new ObjectHolder();
		objHolder.container = container;
		objHolder.savePath = savePath;
		objHolder.url = deviceImageUrl;
		objHolder.key = key;
		if (file.exists()) {
			// An existing file is reported synchronously on the calling thread, and only if a
			// listener is already set.
			if (listener != null) {
				listener.onDownloadBack(objHolder);
			}
		} else {
			synchronized (urlList) {
				// Once ten holders are queued, a new one replaces an existing slot instead of
				// growing the list. For example, after eleven calls with nothing yet dequeued,
				// addLength is 21, so slot 1 is overwritten and its earlier holder is dropped.
				if (urlList.size() < URL_LENGTH) {
					urlList.add(objHolder);
				} else {
					// 位置交替 增加去试试
					urlList.set(addLength % URL_LENGTH, objHolder);
				}
			}
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		while (ImageCacheManager.isStop()) {
			Log.i("image down", "sleep: 1s");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		while (true) {
			ObjectHolder objHolder;
			// Items are removed under the list lock so that addUrl can keep adding while downloads
			// run; the lock is released before the network call.
			synchronized (urlList) {
				if (urlList.size() == 0) {
					break;
				}
				objHolder = urlList.get(0);
				urlList.remove(0);
				addLength -= 1;
			}
			
			File fileCache = new File(objHolder.savePath + "/" + objHolder.key);

			long totalTime = System.currentTimeMillis();

			boolean bool = getImageFromURL(fileCache.getAbsolutePath(),
					objHolder.url);
			long endTime = System.currentTimeMillis();
			if (bool) {
				// 下载完成回调
				publishProgress(objHolder);
			}
		}
		// The returned id reaches onPostExecute, which uses it to drop this task from the shared
		// map.
		return listenId;
	}

	/**
	 * 设置稍图监听
	 * @param listener
	 */
	public void setOnDownActionListener(OnDownActionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onProgressUpdate(ObjectHolder... objHolders) {
		// 回调设置图片
		if (listener != null) {
			listener.onDownloadBack(objHolders[0]);
		}

		super.onProgressUpdate(objHolders);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		downTaskMap.remove(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 通过URL获取图片
	 */
	private boolean getImageFromURL(String saveFileName, String url) {
		Log.i("卡在哪里", "1:" + url);
		InputStream is = null;
		try {
			URL Url = new URL(url);
			is = Url.openStream();
			Log.i("打开完成", "2");
		} catch (FileNotFoundException e1) {
			Log.i("没有图片！", "-2");
			return false;
		} catch (IOException e) {
			Log.i("读取失败！", "-2");
			return false;
		}

		FileOutputStream fos = null;
		try {
			File file = new File(saveFileName);
			fos = new FileOutputStream(file);
			byte[] buff = new byte[1024];
			int len;
			while ((len = is.read(buff)) != -1) {
				fos.write(buff, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A partly written file is deleted so that a later addUrl does not treat it as already
			// downloaded.
			new File(saveFileName).delete();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failure to close the input is reported as failure even though the file was
				// fully written.
				return false;
			}
		}
		Log.i("写入完成", "3");
		return true;
	}

	class ObjectHolder {
		Object container;
		String savePath;
		String url;
		String key;
	}

	/**
	 * 稍图回调接口
	 *
	 */
	public interface OnDownActionListener {
		void onDownloadBack(ObjectHolder obj);
	}
}
