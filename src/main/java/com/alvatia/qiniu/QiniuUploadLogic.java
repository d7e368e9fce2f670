/*
 * Uploads local files to Qiniu storage in two server steps and reports a download URL for each
 * file. First a POST to getUploadParam sends the file names and returns upload tokens, which go to
 * QiniuUploadUtils before it uploads the files. Then each file key returned by the upload is sent
 * in its own getDownloadParam POST, and the resulting download URL is passed to the caller's
 * listener. The single-file and multi-file paths follow the same chain. Every request is queued on
 * the ZbjNetManager singleton, and each step starts from the previous step's callback.
 */
package com.alvatia.qiniu;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.alvatia.net.ZbjDataCallBack;
import com.alvatia.net.ZbjNetManager;
import com.alvatia.net.ZbjRequestCallBack;
import com.alvatia.net.ZbjRequestHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 七牛多文件上传
 */
public class QiniuUploadLogic {

	/**
	 * Gets the token list from each getUploadParam response before the matching upload starts.
	 */
	private QiniuUploadUtils qiniuUploadUtils;
	/**
	 * Passed into every request holder built here.
	 */
	private ZbjRequestCallBack ui;
	/**
	 * Collects download URLs for the current multi-file batch, keyed like the file-key map from
	 * the upload step. It is cleared when a batch starts, and this same instance is handed to the
	 * listener.
	 */
	private HashMap<String, String> uploadMap = new HashMap<String, String>(
			0);
	/**
	 * Counts successful download-URL responses in the current batch and is compared with the batch
	 * size.
	 */
	private int index;

	public QiniuUploadLogic(ZbjRequestCallBack ui) {
		this.ui = ui;
		qiniuUploadUtils = new QiniuUploadUtils();
	}

	public void doUploadFiles(String file, final IQiniuUploadListener listener) {
		
		
		
	}
	/**
	 * 上传一个文件
	 * 
	 * @param file
	 * @param listener
	 */
	public void doUploadFile(final String file, final IQiniuUploadOneListener listener) {
		// The body carries the domain, the system and name[0], which is the part of the path after
		// the last '/'. For "/sdcard/a/b.jpg" that is "b.jpg". A path with no '/' gives
		// lastIndexOf -1, so the whole string is sent.
		String url = QiniuConfig.QINIU_URL + "/resource/getUploadParam";
		RequestParams params = new RequestParams();
		params.addBodyParameter("belongToDomain", QiniuConfig.QINIU_DOMAIN);
		params.addBodyParameter("belongToSystem", QiniuConfig.QINIU_SYSTEM);
		String name = file.substring(file.lastIndexOf("/") + 1);
		params.addBodyParameter("name[0]", name);
		// The holder is created first with a null callback because the callback below captures it,
		// so the callback is attached afterwards.
		final ZbjRequestHolder requestHolder = new ZbjRequestHolder(
				ui, url, params, HttpRequest.HttpMethod.POST, null);
		ZbjDataCallBack<QiniuUploadResponse> logicCallBack = new ZbjDataCallBack<QiniuUploadResponse>() {
			@Override
			public void onComplete(int status, final QiniuUploadResponse t,
					String message) {
				// Status 0 is treated as success. Any other status passes the server message
				// straight to the caller.
				if (status == 0) {
					List<QiniuUploadToken> tokens = t.getData();
					qiniuUploadUtils.setToken(tokens);
					// Wraps the caller's listener so that the uploaded file key is first turned
					// into a download URL by getRealUrl. The caller's onUploadSuccess therefore
					// receives a URL, not the key.
					IQiniuUploadOneListener uploadListener = new IQiniuUploadOneListener() {
						
						@Override
						public void onUploadSuccess(String fileKey) {
							getRealUrl(listener, requestHolder, fileKey);
						}
						
						@Override
						public void onUploadFailed(String failedMsg) {
							listener.onUploadFailed(failedMsg);
						}
					};
					qiniuUploadUtils.doUploadFile(file, uploadListener);
				} else {
					listener.onUploadFailed(message);
				}
			}
		};
		requestHolder.uiCallBack = logicCallBack;
		requestHolder.block = false;
		ZbjNetManager.getInstance().addRequest(requestHolder);
	}

	/**
	 * 上传多张图片
	 * 
	 * @param fileList
	 * @param listener
	 */
	public void doUploadFiles(final ArrayList<String> fileList,
			final IQiniuUploadMoreListener listener) {
		String url = QiniuConfig.QINIU_URL + "/resource/getUploadParam";
		QiniuUploadRequest request = new QiniuUploadRequest();
		request.setName(fileList);
		RequestParams params = new RequestParams();
		params.addBodyParameter("belongToDomain", QiniuConfig.QINIU_DOMAIN);
		params.addBodyParameter("belongToSystem", QiniuConfig.QINIU_SYSTEM);
		// Names are sent in list order as name[0] through name[n-1]. For ["/x/a.png", "/y/b.png"]
		// that gives name[0]=a.png and name[1]=b.png. An empty list sends no name fields.
		int fileSize = fileList.size();
		for (int index = 0; index < fileSize; index++) {
			String filePath = fileList.get(index);
			String name = filePath.substring(filePath.lastIndexOf("/") + 1);
			params.addBodyParameter("name[" + index + "]", name);
		}
		final ZbjRequestHolder requestHolder = new ZbjRequestHolder(
				ui, url, params, HttpRequest.HttpMethod.POST, null);
		ZbjDataCallBack<QiniuUploadResponse> logicCallBack = new ZbjDataCallBack<QiniuUploadResponse>() {
			@Override
			public void onComplete(int status, final QiniuUploadResponse t,
					String message) {
				if (status == 0) {
					List<QiniuUploadToken> tokens = t.getData();
					qiniuUploadUtils.setToken(tokens);
					// On success the whole key map goes to getAllRealUrl, which resolves every
					// entry before the caller hears of success.
					IQiniuUploadMoreListener uploadListener = new IQiniuUploadMoreListener() {
						
						@Override
						public void onUploadSuccess(HashMap<String,String> fileKeys) {
							getAllRealUrl(listener, requestHolder, fileKeys);
						}
						
						@Override
						public void onUploadFailed(String failedMsg) {
							listener.onUploadFailed(failedMsg);
						}
					};
					qiniuUploadUtils.doUploadFiles(fileList, uploadListener);
				} else {
					listener.onUploadFailed(message);
				}
			}
		};
		requestHolder.uiCallBack = logicCallBack;
		requestHolder.block = false;
		ZbjNetManager.getInstance().addRequest(requestHolder);
	}
	
	/**
	 * 获取真实连接
	 */
	private void getRealUrl(final IQiniuUploadOneListener listener, final ZbjRequestHolder requestHolder, String fileKey) {
		// A non-zero status, and also a success response without data, both end in onUploadFailed.
		// In the second case the message is null.
		doGetRealPath(fileKey, new ZbjDataCallBack<QiniuRealUrlResponse>() {

			@Override
			public void onComplete(int status,
					QiniuRealUrlResponse t, String message) {
				if(status == 0){
					if (t != null && t.getData() != null) {
						String realUrl = t.getData().getDownloadUrl();
						listener.onUploadSuccess(realUrl);
					}else{
						listener.onUploadFailed(null);
					}
				}else{
					listener.onUploadFailed(message);
				}
			}
		});
	}
	
	/**
	 * 获取真实连接
	 */
	private void getAllRealUrl(final IQiniuUploadMoreListener listener, final ZbjRequestHolder requestHolder, HashMap<String, String> fileKeys) {
		// Resets the shared batch state, then sends one download request per entry without
		// waiting, so responses may arrive in any order. With 3 entries, the listener's success
		// call fires on the third successful response. With an empty map no request is sent and
		// the listener is not called.
		uploadMap.clear();
		Iterator<String> iterator = fileKeys.keySet().iterator();
		final int count = fileKeys.size();
		index = 0;
		while(iterator.hasNext()) {
			// Declared final for each iteration so every callback stores its URL under its own
			// entry's key.
			final String key = iterator.next();
			String fileKey = fileKeys.get(key);
			doGetRealPath(fileKey, new ZbjDataCallBack<QiniuRealUrlResponse>() {
				
				@Override
				public void onComplete(int status,
						QiniuRealUrlResponse t, String message) {
					if(status == 0){
						if (t != null && t.getData() != null) {
							String realUrl = t.getData().getDownloadUrl();
							uploadMap.put(key, realUrl);
							index++;
							if (index == count) {
								listener.onUploadSuccess(uploadMap);
							}
						}else{
							listener.onUploadFailed(null);
						}
					}else{
						listener.onUploadFailed(message);
					}
				}
			});
		}
	}
	/**
	 * 获取真实连接
	 * 
	 * @param fileKey
	 * @param uiCallBack
	 */
	private void doGetRealPath(String fileKey,
			ZbjDataCallBack<QiniuRealUrlResponse> uiCallBack) {
		// Posts the file key. The caller's callback is given to the holder directly and receives
		// the parsed response.
		String url = QiniuConfig.QINIU_URL + "/resource/getDownloadParam";
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", fileKey);
		ZbjRequestHolder requestHolder = new ZbjRequestHolder(
				ui, url, params, HttpRequest.HttpMethod.POST, uiCallBack);
		requestHolder.block = false;
		ZbjNetManager.getInstance().addRequest(requestHolder);
	}
}
