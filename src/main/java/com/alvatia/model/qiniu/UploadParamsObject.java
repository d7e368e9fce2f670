/*
 * Sends the request for upload parameters: QueryParams checks the file name list, wraps the
 * caller's callback, builds the task with makeRequestTask, applies the encryption check and hands
 * the task to ZBJRequestMgr. The encryption check runs before doRequestTask, so whatever it sets
 * on the task is in place when the task executes. The return value is the one from doRequestTask,
 * or false when there are no names.
 */
package com.alvatia.model.qiniu;

import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.ZbjRequestParams;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadParamsResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey_utils.NetworkHelper;

import java.util.List;

public class UploadParamsObject {
	
	/**
	 * 七牛 [JSON 格式]
	 */
	private final String JSON_FORMAT = "application/json; charset=utf-8";
	
	public boolean QueryParams(List<String> listFileNames,
			Integer upType,
			boolean hasLimit, boolean isMarked,
			final ZBJCallback callback) {
		// 参数校验
		if (listFileNames == null || listFileNames.size() == 0) {
			return false;
		}
		
		// 回调函数
		final ZBJCallback<UploadParamsResponse> paramsCallback = new ZBJCallback<UploadParamsResponse>() {

			@Override
			public void onComplete(ZBJResponseData responseData) {
				// Both branches forward the same response unchanged, so the caller receives
				// failures and successes alike and must check the result code itself.
				do {
					if (responseData.getResultCode() != 0) {
						if (callback != null) {
							callback.onComplete(responseData);
						}
						break;
					}

					// 处理输出参数
					if (callback != null) {
						callback.onComplete(responseData);
					}
				} while (false);
			}
		};
		
		// 请求任务
		ZBJRequestTask requestTask = makeRequestTask(listFileNames, upType,
				hasLimit, isMarked, paramsCallback);
		if (requestTask == null) {
			return false;
		}
		
		// 检查是否需要加密
		NetworkHelper.checkEncrypt(requestTask);
		
		// 执行请求
		return ZBJRequestMgr.getInstance().doRequestTask(requestTask);
	}
	
	/**
	 *    制作异步HTTP请求任务
	 */
	private ZBJRequestTask makeRequestTask(List<String> listFileNames,
			Integer upType, 
			boolean hasLimit, boolean isMarked,
			ZBJCallback callback) {
		// url 
		String url = "";
		// hasLimit picks the server path: uploadFiles passes true and uploadServiceCasePics passes
		// false.
		if (hasLimit) {
			url = NetworkHelper.executeUrl("work/queryQnyUploadParam");
		} else {
			url = NetworkHelper.executeUrl("work/uploadServiceCasePics");
		}
		
		// params 
		UploadParamsRequest request = new UploadParamsRequest();
		request.setFileNames(listFileNames);
		request.setUpType(upType);
		// isMarked is sent as 1 or 0 in the printmark field.
		request.setPrintmark(true == isMarked?1:0);

		String jsonStr = JSONHelper.objToJson(request);
		ZbjRequestParams s = new ZbjRequestParams(url);
		s.jsonParams = jsonStr;
		
		// request task 
		ZBJRequestTask requestTask = new ZBJRequestTask(null, s, callback);
		return requestTask;
	}
}
