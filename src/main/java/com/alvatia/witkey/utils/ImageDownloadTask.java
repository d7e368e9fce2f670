/*
 * Downloads queued image URLs on a background thread into files named by the MD5 of each URL, and
 * passes each saved file's holder to a listener on the UI thread through publishProgress. A static
 * map keeps one task per listener, keyed by the listener's hash code, so callers adding URLs reuse
 * it until onPostExecute removes the entry with the id that doInBackground returns. Before
 * downloading, the task waits while ImageCacheManager.isStop() is true.
 */
package com.alvatia.witkey.utils;

import com.alvatia.utils.StringUtils;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.log.Log;
import android.os.AsyncTask;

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

public class ImageDownloadTask extends AsyncTask<Object, ImageDownloadTask.ObjectHolder, String> {

	private static final int URL_LENGTH = 10;
	private static Map<String, ImageDownloadTask> downTaskMap = null;

	/**
	 * 等待下载的图片地址集合
	 */
	private List<ObjectHolder> urlList = null;
	
	/**
	 * Starts at URL_LENGTH, rises with each addUrl and falls with each poll; it picks the slot to
	 * overwrite once the queue is full.
	 */
	private int addLength = URL_LENGTH;
	
	private OnDownActionListener listener = null;
	
	private String listenId = null;
	
	private ImageDownloadTask() {
		urlList = new ArrayList<ObjectHolder>();
	}
	
	/**
	 * 获取或创建新的下载线程通知线程
	 * 
	 * @param call
	 *            通知接口
	 */
	public static ImageDownloadTask addNewImageDownloadTask(OnDownActionListener call) {
		if (downTaskMap == null)
			downTaskMap = new HashMap<String, ImageDownloadTask>();
		ImageDownloadTask downTask = null;
		String listenId = call.hashCode() + "";
		if (downTaskMap.containsKey(listenId))
			downTask = downTaskMap.get(listenId);
		else {
			downTask = new ImageDownloadTask();
			downTask.listenId = listenId;
			downTaskMap.put(listenId, downTask);
		}
		return downTask;
	}
	
	/**
	 * 添加地址 ,取模的方式添加
	 * 
	 * @param obj
	 *            容器对象
	 * @param savePath
	 *            保存路径
	 * @param url
	 *            下载路径
	 */
	public synchronized void addUrl(Object obj, String savePath, String url) {
		
		addLength++;
		url = ProjectUtils.getDeviceImageUrl(url);
		String key = StringUtils.MD5(url.toString());
		File file = new File(savePath + "/" + key);
		ObjectHolder holder = new ObjectHolder();
		holder.container = obj;
		holder.savePath = savePath;
		holder.url = url;
		holder.key = key;
		// A file already on disk is reported to the listener at once, on the caller's thread, and
		// is never queued.
		if (file.exists()) {
			if(listener != null)
				listener.onDownloadBack(holder);
		}
		else {
			// The queue holds at most URL_LENGTH entries and later ones overwrite a slot: on a
			// fresh task addLength goes from 10 to 20 over the first ten adds, so the eleventh
			// makes it 21 and replaces index 21 % 10 = 1.
			if (urlList.size() < URL_LENGTH)
				urlList.add(holder);
			else
				urlList.set((addLength % URL_LENGTH), holder);
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		ObjectHolder keys =null;
		while (ImageCacheManager.isStop()) {
			Log.i("image down", "sleep: 1s");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// pollUrl is synchronized with addUrl, so URLs added while this loop runs are still
		// downloaded; failed downloads are dropped without a callback.
		while ((keys = pollUrl()) != null) {
			String urlPath = keys.savePath + "/" + keys.key;
			File saveFile = new File(urlPath);

			// 读取图片文件并写入
			long time1 = System.currentTimeMillis();
			boolean bool = getImageFromURL(saveFile.getAbsolutePath(), keys.url);
			long time2 = System.currentTimeMillis();
			if (bool)
				publishProgress(keys);
		}
		// This must equal the listenId used in addNewImageDownloadTask so onPostExecute can remove
		// this entry.
		return listenId;
	}
	
	private synchronized ObjectHolder pollUrl() {
		if (urlList.size() == 0)
			return null;
		ObjectHolder holder = urlList.remove(0);
		addLength--;
		return holder;
	}
	
	public void setOnDownActionListener(OnDownActionListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onProgressUpdate(ObjectHolder... values) {
		if(listener != null)
			listener.onDownloadBack(values[0]);
		super.onProgressUpdate(values);

	}



	@Override
	protected void    onPostExecute(String result)
	{
		super.onPostExecute(result);
		downTaskMap.remove(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 通过URL读取图片，并且写入文件中
	 */
	private boolean getImageFromURL(String savePath, String url) {
		boolean bool = false;
		InputStream in;
		Log.i("卡在哪里", "1:" + url);
		try {

			// If the stream cannot be opened, no file is created and false is returned.
			URL myurl = new URL(url);
			in = myurl.openStream();
			Log.i("打开完成", "2");
		} catch (FileNotFoundException e) {
			Log.i("没有图片！", "-2");
			return bool;
		} catch (IOException e) {
			Log.i("读取失败！", "-2");
			return bool;
		}

		FileOutputStream out = null;
		try {
			File file = new File(savePath);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int r;
			while ((r = in.read(buffer)) != -1) {
				out.write(buffer, 0, r);
			}
			bool = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		// Deletes a partly written file after a copy error, so a later addUrl does not treat it as
		// already downloaded.
		if (!bool) {
			new File(savePath).delete();
			return bool;
		}
		Log.i("写入完成", "3");
		return true;
	}

	class ObjectHolder {
		Object container;

		String url;

		String key;

		String savePath;
	}
	
	public interface OnDownActionListener {
		public void onDownloadBack(ObjectHolder holder);
	}
}
