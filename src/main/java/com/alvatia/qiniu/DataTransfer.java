/*
 * Builds ZBJResponseData for upload outcomes and copies upload keys and tokens from a parameter
 * response onto FileObjects. getObject returns a fresh instance on every call, and the class keeps
 * no state between calls.
 */
package com.alvatia.qiniu;

import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadParamsObject;
import com.alvatia.qiniu.Response.UploadParamsResponse;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据转换器
 * 用于QiNi上传文件中各种数据格式的转换
 */
public class DataTransfer {
	public static DataTransfer getObject() {
		return new DataTransfer();
	}
	
	/**
	 * The list is stored as given inside an UploadResultResponse, with both the result code and
	 * the business code set to 0.
	 */
	public ZBJResponseData ResultObjects2ResultRes(ArrayList<UploadResultObject> listUploadFileRes) {
		UploadResultResponse resultRes = new UploadResultResponse();
		resultRes.setResultObjects(listUploadFileRes);
		ZBJResponseBSData responseBSData = new ZBJResponseBSData();
		responseBSData.setData(resultRes);
		responseBSData.setErrCode(0);// 本业务错误码为0
		ZBJResponseData responseData = new ZBJResponseData();
		responseData.setResponseBSData(responseBSData);
		responseData.setResultCode(0);// 本业务错误码为0
		return responseData;
	}
	
	/**
	 * Failure result code 1 with no business data; errMsg is not set.
	 */
	public ZBJResponseData Error2ResultRes() {
		ZBJResponseData responseData = new ZBJResponseData();
		responseData.setResponseBSData(null);
		responseData.setResultCode(1);// Error
		return responseData;
	}

	/**
	 * listFileIndex is both input and output: its entries are positions in listFileObjs, and on
	 * return it holds only the positions that received a key and token. Any invalid input clears
	 * it.
	 */
	public void ParamsRes2FileObjectReq(UploadParamsResponse paramsRes, ArrayList<Integer> listFileIndex, ArrayList<FileObject> listFileObjs) {
		if (paramsRes == null
				|| isListEmpty(listFileIndex)
				|| isListEmpty(listFileObjs)) {
			listFileIndex.clear();
			return;
		}
		
		List<UploadParamsObject> listUploadParams = paramsRes.getUploadParams();
		if ((listUploadParams == null) || (listUploadParams.size() == 0)) {
			listFileIndex.clear();
			return;
		}
		
		// Parameters are matched to index entries by position, so the counts must be equal.
		if (listUploadParams.size() != listFileIndex.size()) {
			listFileIndex.clear();
			return;
		}
		
		int index = 0;
		Iterator<UploadParamsObject> iterUpload = listUploadParams.iterator();
		while(iterUpload.hasNext()) {
			UploadParamsObject uploadParams = iterUpload.next();
			// A null parameter removes the entry at the same position without advancing, so the
			// next parameter pairs with the entry that shifted down. For example, with indices
			// [4,7,9] and params [p0,null,p2], p0 goes to file 4, 7 is removed, and p2 goes to
			// file 9.
			if(uploadParams == null) {
				listFileIndex.remove(index);
				continue;
			}
			FileObject fileObj = listFileObjs.get(listFileIndex.get(index));
			fileObj.setKey(uploadParams.getKey());
			fileObj.setToken(uploadParams.getToken());
			index++;
		}
	}
	
	public static <T> boolean isListEmpty(List<T> listObjs) {
		boolean isEmpty = false;
		if(listObjs == null || listObjs.size() == 0) {
			isEmpty = true;
		}
		return isEmpty;
	}
}
