/*
 * Runs the real-name submission as a chain of asynchronous steps: upload the front image, verify
 * its key, upload the back image, then submit every field with both keys. Each callback packs a
 * message code and payload into an Object[] for handleResult, which starts the next step or sends
 * an event array {taskCookie, eventType, extra} to the RealNameActivity host. A static counter
 * tags each submitTask call, and callbacks from an older task are ignored. Static keys and paths
 * survive across tasks, so an unchanged image path skips its upload and reuses the previous key.
 */
package com.alvatia.app.user_center;

import android.text.TextUtils;

import com.alvatia.app.market.logic.ConditionLogic;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.SubWorkFileInfoObject;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.model.user_center.RealNameController;
import com.alvatia.model.user_center.RealNameVerifyRequest;
import com.alvatia.model.user_center.RealNameVerifyResponse;
import com.alvatia.net.Mgr.ZBJRequestTimeObject;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.ZBJCallbackEx;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;

import java.util.Iterator;
import java.util.List;

public class RealNameTask {

	private RealNameActivity hostPage;

	private String name ; // 姓名
	private String cardNum ; // 身份证号
	private String job ; // 职业
	private String mobileNum ; // 手机
	private String address ; // 住址
	private String cardTime ; // 有效期
	private boolean isMale ; // 性别
	
    private String frontPath;
    private String backPath;
	
	private UploadController fileUploadController;
	private RealNameController realNameController;
	private ConditionLogic conditionLogic;
	
	/**
	 * Static, so uploaded keys and the paths they came from are shared by every instance and
	 * reused by later tasks.
	 */
	private static String frontKey;
	private static String backKey;
	private static String oldFrontCardPath;
	private static String oldBackCardPath;
	
	// 任务标识
	private static int cookie = 0;
	/**
	 * Snapshot of cookie for this task; handleResult compares the two to drop results from tasks
	 * that have been replaced.
	 */
	private int taskCookie = 0;

	/**
	 * Returns true when the front step has started or been skipped, and false when no upload could
	 * be started.
	 */
	public boolean submitTask(RealNameActivity hostPage, 
			String name,
			String cardNum,
			String job,
			String mobileNum,
			String address,
			String cardTime,
			boolean isMale,
			String frontPath,
			String backPath){
		this.hostPage = hostPage;
		this.name = name;
		this.cardNum = cardNum;
		this.job = job;
		this.mobileNum = mobileNum;
		this.address = address;
		this.cardTime = cardTime;
		this.isMale = isMale;
		this.frontPath = frontPath;
		this.backPath = backPath;
		fileUploadController = new UploadController();
		realNameController = new RealNameController();
		conditionLogic = new ConditionLogic(hostPage);
		
		// Bumping the shared counter first makes callbacks still in flight from earlier tasks fail
		// the cookie check.
		cookie++;
		taskCookie = cookie;
		return submitFront();
	}
	
	/**
	 * Lets the host continue after an eventVerifyFailed event: it goes on to the back upload using
	 * the fields stored by the last submitTask.
	 */
	public boolean forceSubmitTask(){
		return submitBack();
	}
	
	private boolean handleResult(Object[] result) {
		if (result == null) {
			return false;
		}
		
		if (cookie != taskCookie) {
			return false;
		}
		
		// result[0] is always a RealNameMsgDef code; result[1], when present, is an upload object
		// or an error message.
		int msgType = (Integer) result[0];
		switch(msgType) {
		case RealNameMsgDef.SuccessMsg.frontSuccessMsg:
		{
			// A null payload comes from the skip path, so frontKey keeps the value from the
			// earlier upload.
			if (result[1] != null){
				SubWorkFileInfoObject obj = (SubWorkFileInfoObject) result[1];
				if (obj != null) {
					frontKey = obj.getFilename();
					// Remembering the path lets a later task with the same front path skip the
					// upload.
					oldFrontCardPath = frontPath;
				}
			}
			submitVerify();
		}
		break;
		case RealNameMsgDef.SuccessMsg.backSuccessMsg:
		{
			if (result[1] != null){
				SubWorkFileInfoObject obj = (SubWorkFileInfoObject) result[1];
				if (obj != null) {
					backKey = obj.getFilename();
					oldBackCardPath = backPath;
				}
			}
			submitAll();
		}
		break;
		case RealNameMsgDef.SuccessMsg.frontVerifySuccessMsg:
		{
			// submitBack returns false when the upload could not be started, which is turned into
			// a failure event here.
			boolean ret = submitBack();
			if (!ret) {
				Object[] event = { taskCookie, RealNameMsgDef.eventType.eventFailed, "提交失败" };
				hostPage.handleEvent(event);
			}
		}
		break;
		case RealNameMsgDef.SuccessMsg.allSubmitSuccessMsg:
		{
			Object[] event = { taskCookie, RealNameMsgDef.eventType.eventFinish };
			hostPage.handleEvent(event);
		}
		break;
		case RealNameMsgDef.FailedMsg.frontFailedMsg:
		{
			Object[] event = { taskCookie, RealNameMsgDef.eventType.eventFailed, "提交失败" };
			hostPage.handleEvent(event);
		}
		break;
		case RealNameMsgDef.FailedMsg.backFailedMsg:
		{
			Object[] event = { taskCookie, RealNameMsgDef.eventType.eventFailed, "提交失败" };
			hostPage.handleEvent(event);
		}
		break;
		case RealNameMsgDef.FailedMsg.frontVerifyFailedMsg:
		{
			// The task itself is passed so the host can call forceSubmitTask on it.
			Object[] event = { taskCookie, RealNameMsgDef.eventType.eventVerifyFailed, this };
			hostPage.handleEvent(event);
		}
		break;
		case RealNameMsgDef.FailedMsg.allSubmitFailedMsg:
		{
			// Here result[1] is the error text chosen by submitVerify or submitAll.
			Object[] event = { taskCookie, RealNameMsgDef.eventType.eventFailed, result[1] };
			hostPage.handleEvent(event);
		}
		break;
		default:
		{
			// An unknown code reports nothing to the host.
			return false;
		}
		}
		
		return true;
	}

    // 上传
	private boolean submitFile(String strFilePath,
                               final ZBJCallbackEx callbackEx) {
		// An empty path returns false without ever calling callbackEx.
		if (!TextUtils.isEmpty(strFilePath)) {
			return fileUploadController.uploadFile(strFilePath, false,
					new ZBJCallback<UploadResultResponse>() {
						@Override
						public void onComplete(ZBJResponseData responseData) {
							// A non-zero result code is reported to the caller as null objects,
							// which the submit methods treat as a failed upload.
							if (responseData.getResultCode() != 0) {
								if (callbackEx != null) {
									callbackEx.onComplete(null, null);
								}
							} else {
								UploadResultResponse uploadRes = (UploadResultResponse) responseData
										.getResponseInnerParams();

								List<UploadResultObject> listUploadRes = uploadRes.getResultObjects();
								Iterator<UploadResultObject> iter = listUploadRes.iterator();
								SubWorkFileInfoObject tmpSubWorkObj = new SubWorkFileInfoObject();
								// Only the first upload result is used; the method returns right
								// after it, and an empty list falls through to the null failure
								// report.
								while (iter.hasNext()) {
									UploadResultObject tmpResObj = iter.next();

									tmpSubWorkObj.setFilename(tmpResObj.getFilename());
									tmpSubWorkObj.setFilesize(String.valueOf(tmpResObj.getFilesize()));
									tmpSubWorkObj.setFilext(tmpResObj.getFilext());
									tmpSubWorkObj.setOfilename(tmpResObj.getOfilename());
									if (callbackEx != null) {
										Object[] obj = { tmpSubWorkObj };
										callbackEx.onComplete(obj, null);
									}
									return;
								}

								if (callbackEx != null) {
									callbackEx.onComplete(null, null);
								}
							}

						}
					});
		} else {
			return false;
		}

	}

	// 注意路径问题
	private boolean submitFront() {
		// The upload is skipped when the path matches the last successful front upload, so the
		// stored frontKey is reused.
		if (!TextUtils.isEmpty(oldFrontCardPath) && oldFrontCardPath.equals(frontPath)) {
			Object[] result = { RealNameMsgDef.SuccessMsg.frontSuccessMsg, null };
			handleResult(result);
			return true;
		}

		// The file uploaded is cardPicFront.jpg in the cache temp directory; frontPath only
		// decides whether the upload is skipped.
		return submitFile(ZbjConfigManager.getInstance().getCacheTempDir() + "/cardPicFront.jpg", new ZBJCallbackEx() {

			@Override
			public void onComplete(Object[] objects, ZBJRequestTimeObject zbjRequestTimeObject) {
				if (objects == null) {
					Object[] result = { RealNameMsgDef.FailedMsg.frontFailedMsg };
					handleResult(result);
				} else {
					Object[] result = { RealNameMsgDef.SuccessMsg.frontSuccessMsg, objects[0] };
					handleResult(result);
				}
			}

		});
	}

	private boolean submitBack() {
		if (!TextUtils.isEmpty(oldBackCardPath) && oldBackCardPath.equals(backPath)) {
			Object[] result = { RealNameMsgDef.SuccessMsg.backSuccessMsg, null };
			handleResult(result);
			return true;
		}
		return submitFile(ZbjConfigManager.getInstance().getCacheTempDir() + "/cardPicBack.jpg",
				new ZBJCallbackEx() {

					@Override
					public void onComplete(Object[] objects, ZBJRequestTimeObject zbjRequestTimeObject) {
						if (objects == null) {
							Object[] result = { RealNameMsgDef.FailedMsg.backFailedMsg };
							handleResult(result);
						} else {
							Object[] result = { RealNameMsgDef.SuccessMsg.backSuccessMsg, objects[0] };
							handleResult(result);
						}
					}

				});
	}

	private void submitVerify() {

		RealNameVerifyRequest request = new RealNameVerifyRequest();
		// frontKey is the file name the upload returned, or the cached key when the upload was
		// skipped.
		request.setKey(frontKey);
		realNameController.submitVerify(
				new ZBJRequestData(hostPage, request, new ZBJCallback<RealNameVerifyResponse>() {

					@Override
					public void onComplete(ZBJResponseData responseData) {
						if (responseData.getResultCode() != 0) {
							String errMsg;
							// Code 4 carries the server's error text; any other non-zero code is
							// reported as a network problem.
							if (4 == responseData.getResultCode()) {
								errMsg = responseData.getResponseBSData().getErrMsg();
							} else {
								errMsg = "网络出问题了，请检查网络";
							}
							Object[] result = { RealNameMsgDef.FailedMsg.allSubmitFailedMsg, errMsg };
							handleResult(result);
						} else {
							RealNameVerifyResponse res = (RealNameVerifyResponse) responseData
									.getResponseBSData().getData();
							if (res == null) {
								Object[] result = { RealNameMsgDef.FailedMsg.allSubmitFailedMsg, "网络出问题了，请检查网络" };
								handleResult(result);
							} else if (res.isHand()) {
								Object[] result = { RealNameMsgDef.SuccessMsg.frontVerifySuccessMsg };
								handleResult(result);
							} else {
								Object[] result = { RealNameMsgDef.FailedMsg.frontVerifyFailedMsg };
								handleResult(result);
							}
						}
					}
				}));
	}

	private void submitAll() {
		// Final step: it needs frontKey and backKey from the earlier steps or from the cached
		// values of a previous task.
		conditionLogic.doUpdateCard(name, cardNum, job, mobileNum,address,cardTime, isMale, frontKey, backKey, new ZBJCallback<BaseResponse>() {

					@Override
					public void onComplete(ZBJResponseData response) {
						// Code 0 finishes the task, code 4 passes on the server's message, and any
						// other code reports a network problem.
						if (response.getResultCode() == 0) {// 认证成功
							Object[] result = { RealNameMsgDef.SuccessMsg.allSubmitSuccessMsg };
							handleResult(result);
						} else if (response.getResultCode() == 4) {
							//认证失败
							Object[] result = { RealNameMsgDef.FailedMsg.allSubmitFailedMsg, response.getResponseBSData().getErrMsg() };
							handleResult(result);
						}  else {
							Object[] result = { RealNameMsgDef.FailedMsg.allSubmitFailedMsg, "网络出问题了，请检查网络" };
							handleResult(result);
						}

					}
				});
	}
}
