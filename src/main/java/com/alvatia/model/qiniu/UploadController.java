/*
 * Starts multi-file uploads in two steps: it first turns the paths into parallel lists of names,
 * indexes and FileObject entries, then asks the server for upload parameters through
 * UploadParamsObject. Only when that reply has result code 0 does it copy the parameters onto the
 * file objects and hand them to UploadFileTask. The boolean each public method returns says only
 * whether the parameter request was started; the outcome reaches the caller through the callback.
 * uploadFiles and uploadServiceCasePics differ in the hasLimit flag they pass, which picks the
 * server path, and in how they build the error reply.
 */
package com.alvatia.model.qiniu;

import android.text.TextUtils;

import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.DataTransfer;
import com.alvatia.qiniu.FileObject;
import com.alvatia.qiniu.FileObjectHelper;
import com.alvatia.qiniu.Mgr.UploadFileTask;
import com.alvatia.qiniu.Response.UploadParamsResponse;

import java.util.ArrayList;
import java.util.List;

public class UploadController {

	/**
	 * One parameter helper per controller, reused by every upload call.
	 */
	private UploadParamsObject uploadParamsObj = new UploadParamsObject();

	/**
	 * 上传单个文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param isMarked
	 *            是否需要水印
	 * @param callback
	 *            回调函数
	 * @return 是否成功发起请求
	 */
	public boolean uploadFile(String filePath, boolean isMarked, ZBJCallback callback) {
		// The do/while(false) block lets break jump to the single return, leaving false for a null
		// or empty path.
		boolean bRet = false;
		do {
			if (TextUtils.isEmpty(filePath)) {
				break;
			}

			List<String> filePaths = new ArrayList<String>(0);
			filePaths.add(filePath);

			bRet = uploadFiles(filePaths, isMarked, callback);
		} while (false);
		return bRet;
	}

	/**
	 * 上传多个文件
	 * 
	 * @param filePaths
	 *            多个文件路径
	 * @param isMarked
	 *            是否需要水印
	 * @param callback
	 *            回调函数
	 * @return 是否成功发起请求
	 */
	public boolean uploadFiles(List<String> filePaths, boolean isMarked, ZBJCallback callback) {
		// Passes null as upType; the four-argument overload does the work.
		return uploadFiles(filePaths, null, isMarked, callback);
	}

	public boolean uploadServiceCasePics(List<String> filePaths, boolean isMarked,ZBJCallback callback) {
		return uploadServiceCasePics(filePaths, null, isMarked, callback);
	}

	/**
	 * 上传多个文件
	 * 
	 * @param filePaths
	 *            多个文件路径
	 * @param upType
	 *            上传类型
	 * @param isMarked
	 *            是否需要水印
	 * @param callback
	 *            回调函数
	 * @return 是否成功发起请求
	 */
	public boolean uploadFiles(List<String> filePaths, Integer upType, boolean isMarked, final ZBJCallback callback) {
		// 获取上传文件对象
		Object[] tmpRet = getUploadFileObjects(filePaths);
		// Null here means the path list was null or empty.
		if (tmpRet == null) {
			return false;
		}
		// getUploadFileObjects returns the three lists in a fixed order: names, indexes, file
		// objects.
		final ArrayList<String> listFileNames = (ArrayList<String>) tmpRet[0];
		final ArrayList<Integer> listFileIndex = (ArrayList<Integer>) tmpRet[1];
		final ArrayList<FileObject> listFileObjs = (ArrayList<FileObject>) tmpRet[2];
		if (listFileNames == null || listFileIndex == null || listFileObjs == null) {
			return false;
		}

		// 向服务器请求上传文件的参数
		return uploadParamsObj.QueryParams(listFileNames, upType, true, isMarked,
				new ZBJCallback<UploadParamsResponse>() {

					@Override
					public void onComplete(ZBJResponseData responseData) {
					// A non-zero result code means the parameter request failed; the caller gets a
					// new response whose code and message come from the business data when
					// present, otherwise from the transport result.
					if (responseData.getResultCode() != 0) {
							if (callback != null) {
								ZBJResponseData tmpResponseData = new ZBJResponseData();
								tmpResponseData.setResultCode(responseData.
										getResponseBSData() != null ?
										responseData.getResponseBSData().getErrCode() :
										responseData.getResultCode());
								tmpResponseData.setErrMsg(responseData.
										getResponseBSData() != null ?
										responseData.getResponseBSData().getErrMsg() :
										responseData.getErrMsg());
								tmpResponseData.setResponseBSData(responseData.getResponseBSData());
								callback.onComplete(tmpResponseData);
							}
						} else {
							// 根据文件名称，设置参数信息
							DataTransfer.getObject().ParamsRes2FileObjectReq((UploadParamsResponse) responseData.getResponseInnerParams(), listFileIndex, listFileObjs);

							// 上传文件
							UploadFileTask task = new UploadFileTask();
							// The file objects were filled from the parameter reply on the
							// previous step, so this upload has to follow it; the caller's
							// callback is passed on to the task.
							task.UploadFiles(listFileIndex, listFileObjs,
									callback);
						}
					}
				});
	}

	/**
	 * 上传多个文件(服务案例)
	 * 
	 * @param filePaths
	 *            多个文件路径
	 * @param upType
	 *            上传类型
	 * @param isMarked
	 *            是否需要水印
	 * @param callback  回调函数
	 * @return 是否成功发起请求
	 */
	public boolean uploadServiceCasePics(List<String> filePaths, Integer upType, boolean isMarked, final ZBJCallback callback) {
		// 获取上传文件对象
		Object[] tmpRet = getUploadFileObjects(filePaths);
		if (tmpRet == null) {
			return false;
		}
		final ArrayList<String> listFileNames = (ArrayList<String>) tmpRet[0];
		final ArrayList<Integer> listFileIndex = (ArrayList<Integer>) tmpRet[1];
		final ArrayList<FileObject> listFileObjs = (ArrayList<FileObject>) tmpRet[2];
		if (listFileNames == null || listFileIndex == null || listFileObjs == null) {
			return false;
		}

		// 向服务器请求上传文件的参数
		return uploadParamsObj.QueryParams(listFileNames, upType, false, isMarked, new ZBJCallback<UploadParamsResponse>() {

					@Override
					public void onComplete(ZBJResponseData responseData) {
						// On failure this variant does not copy the server's code or message; it
						// sends the caller the reply built by DataTransfer.Error2ResultRes
						// instead.
						if (responseData.getResultCode() != 0) {
							if (callback != null) {
								ZBJResponseData tmpResponseData = DataTransfer.getObject().Error2ResultRes();
								callback.onComplete(tmpResponseData);
							}
						} else {
							// 根据文件名称，设置参数信息
							DataTransfer.getObject().ParamsRes2FileObjectReq(
									(UploadParamsResponse) responseData
											.getResponseInnerParams(),
									listFileIndex, listFileObjs);

							// 上传文件
							UploadFileTask task = new UploadFileTask();
							task.UploadFiles(listFileIndex, listFileObjs,
									callback);
						}
					}
				});
	}

	/**
	 * Builds three lists in one pass: every path gets a FileObject, but only paths whose file name
	 * and file type are both non-empty add their name and their position to listFileNames and
	 * listFileIndex. Example: for three paths where the second has an empty type, names has two
	 * entries, indexes are [0, 2], and objects has three. Returns null for a null or empty list;
	 * if every path is skipped, the empty name list makes QueryParams return false.
	 */
	private Object[] getUploadFileObjects(List<String> filePaths) {
		Object[] fileObjects;
		do {
			if (filePaths == null || filePaths.size() == 0) {
				fileObjects = null;
				break;
			}

			ArrayList<String> listFileNames = new ArrayList<String>(0);
			ArrayList<Integer> listFileIndex = new ArrayList<Integer>(0);
			ArrayList<FileObject> listFileObjs = new ArrayList<FileObject>(0);
			int index = 0;
			for (String filePath : filePaths) {
				{
					String fileName = FileObjectHelper
							.FilePath2FileName(filePath);
					if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(FileObjectHelper.FilePath2FileType(filePath))) {
						listFileNames.add(fileName);
						listFileIndex.add(index);
					}

					FileObject fileObj = new FileObject();
					fileObj.setFileName(fileName);
					fileObj.setFilePath(filePath);
					listFileObjs.add(fileObj);
				}
				// index counts every path, skipped or not, so it stays aligned with positions in
				// listFileObjs.
				index ++;
			}

			fileObjects = new Object[] { listFileNames, listFileIndex,
					listFileObjs };
		} while (false);
		return fileObjects;
	}
}
