/*
 * Uploads files one at a time through UploadManager, starting each next upload from the previous
 * one's completion handler. Successful uploads are collected into a list that is reported once
 * through the callback, and the first failure reports an error and stops the batch.
 * curUploadFileIndex tracks the position in uploadFileIndex, and curUploadFileObj stays non-null
 * while a file is in flight.
 */
package com.alvatia.qiniu.Mgr;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.DataTransfer;
import com.alvatia.qiniu.FileObject;
import com.alvatia.qiniu.FileObjectHelper;
import com.alvatia.qiniu.Response.UploadResultObject;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上传文件任务维护器
 * 用于上传文件的队列管理等
 */
public class UploadFileTask {
	private int curUploadFileIndex;
	private ArrayList<Integer> uploadFileIndex;
	private ArrayList<FileObject> uploadFileObjs;
	private FileObject curUploadFileObj;
	private UploadManager uploadManager;
	private ArrayList<UploadResultObject> listUploadFileRes;
	
	public UploadFileTask() {
		uploadManager = new UploadManager();
		listUploadFileRes = new ArrayList<UploadResultObject>(0);
	}
	
	/**
	 * Returns false without calling the callback when either list is empty. The lists are kept by
	 * reference, and each index entry must be a valid position in listFileObjs.
	 */
	public boolean UploadFiles(ArrayList<Integer> listFileIndex, ArrayList<FileObject> listFileObjs, ZBJCallback callback) {
		boolean result = false;
		if (DataTransfer.isListEmpty(listFileIndex)
				|| DataTransfer.isListEmpty(listFileObjs)) {
			return result;
		}
		
		curUploadFileIndex = 0;
		listUploadFileRes.clear();
		uploadFileIndex = listFileIndex;
		uploadFileObjs = listFileObjs;
		
		doNextRequest(callback);
		result = true;
		return result;
	}
	
	private void doNextRequest(ZBJCallback callback) {
		// This early return keeps to one put at a time.
		if (curUploadFileObj != null) {
			// 当前文件未上传完成
			return;
		}
		
		// The batch ends when the position reaches the index count; if every entry was null, the
		// callback still gets result code 0 with an empty list.
		if (uploadFileIndex.size() == curUploadFileIndex) {
			// 全部上传完成
			if (callback != null) {
				ZBJResponseData responseData = DataTransfer.getObject().ResultObjects2ResultRes(listUploadFileRes);
				callback.onComplete(responseData);
			}
			return;
		}
		
		// The position is advanced before the upload starts, so the completion handler's next call
		// moves on to the following entry.
		curUploadFileObj = uploadFileObjs.get(uploadFileIndex.get(curUploadFileIndex));
		curUploadFileIndex++;
		// A null file object is skipped by recursing at once, and no result is recorded for it.
		if (curUploadFileObj == null) {
			doNextRequest(callback);
		} else {
			final File file = new File(curUploadFileObj.getFilePath());
			// Key and token are read from the FileObject, as filled in by
			// DataTransfer.ParamsRes2FileObjectReq.
			uploadManager.put(file, curUploadFileObj.getKey(), curUploadFileObj.getToken(), new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info,	JSONObject response) {
					if (info.isOK()) {
						UploadResultObject uploadFileRes = new UploadResultObject();
						uploadFileRes.setOfilename(curUploadFileObj.getFileName());//原始文件名
						uploadFileRes.setFilename(curUploadFileObj.getKey());//保存的文件名
						uploadFileRes.setFilesize(file.length());//文件大小
						// The extension is taken from the file name, for example "photo.jpg" gives
						// "jpg".
						uploadFileRes.setFilext(FileObjectHelper.FilePath2FileType(curUploadFileObj.getFileName()));
						listUploadFileRes.add(uploadFileRes);
						// This must be cleared before recursing, or doNextRequest would take it as
						// still in flight and return.
						curUploadFileObj = null;
						doNextRequest(callback);
					} else {
						// No more files of this batch upload; clearing curUploadFileObj lets a
						// later batch start.
						curUploadFileObj = null;
						if (callback != null) {// 上传失败，告知业务方并停止后续上传
							ZBJResponseData responseData = DataTransfer.getObject().Error2ResultRes();
							callback.onComplete(responseData);
						}
					}
				}
			}, null);
		}
	}
}
