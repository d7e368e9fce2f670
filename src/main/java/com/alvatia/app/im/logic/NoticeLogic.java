/*
 * Builds notice and private-letter requests and passes each one to the NoticeController singleton,
 * wrapped with this instance's host page and callback; the reply comes back through that callback.
 * Most methods forward the caller's request unchanged. The batch read and delete calls first wrap
 * the given letter ids in a request. doUserNotice inserts its own callback, which reshapes the
 * reply before the UI sees it.
 */
package com.alvatia.app.im.logic;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.GetLetterUserInfoRequest;
import com.alvatia.model.im.GetLetterUserInfoResponse;
import com.alvatia.model.im.NoticeDeleteLetterRequst;
import com.alvatia.model.im.NoticeItemRequest;
import com.alvatia.model.im.NoticeItemResponse;
import com.alvatia.model.im.NoticeMainRequest;
import com.alvatia.model.im.NoticeMainResponse;
import com.alvatia.model.im.NoticeReadAllLetter;
import com.alvatia.model.im.NoticeReadLetterRequst;
import com.alvatia.model.im.PrivateLetterChatRequest;
import com.alvatia.model.im.PrivateLetterChatResponse;
import com.alvatia.model.im.PrivateLetterListRequest;
import com.alvatia.model.im.PrivateLetterListResponse;
import com.alvatia.model.im.SendPrivateLetterRequest;
import com.alvatia.model.im.UserNotice;
import com.alvatia.model.im.UserNoticeRequest;
import com.alvatia.model.im.UserNoticeResponse;
import com.alvatia.model.order.NoticeController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;

import java.util.List;

public class NoticeLogic {

	private ZBJRequestHostPage ui;

	public NoticeLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * @description 查询消息类型
	 */
	public void doQueryLetterTypes(ZBJCallback<NoticeMainResponse> callBack,
			boolean block) {
		// No fields are set; an empty NoticeMainRequest is sent for the type query.
		NoticeMainRequest request = new NoticeMainRequest();

		NoticeController.getInstance().doQueryLetterTypes(new ZBJRequestData(ui, request, callBack));

	}

	/**
	 * @description 根据类型查询消息列表
	 */
	public void doQueryLettersByType(NoticeItemRequest request,
			ZBJCallback<NoticeItemResponse> callBack, boolean block) {
		NoticeController.getInstance().doQueryLettersByType(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * @description 已读消息
	 */
	public void doReadLetterBatch(List<Long> letterIds,
			ZBJCallback<BaseResponse> callBack, boolean block) {
		// The id list goes into the request as given; an empty list or repeated ids are not
		// filtered here.
		NoticeReadLetterRequst request = new NoticeReadLetterRequst();
		request.setLetterIds(letterIds);
		NoticeController.getInstance().doReadLetterBatch(new ZBJRequestData(ui, request, callBack));
	}

	
	/**
	 * @description 全部已读
	 */
	public void doReadAllLetter(NoticeReadAllLetter request,
			ZBJCallback<BaseResponse> callback) {
		NoticeController.getInstance().doReadAllLetter(new ZBJRequestData(ui, request, callback));
	}


	/**
	 * @description 删除消息
	 */
	public void doDeleteLetterBatch(List<Long> letterIds,
			ZBJCallback<BaseResponse> callBack, boolean block) {
		// Same as the batch read: the ids go in unchanged.
		NoticeDeleteLetterRequst request = new NoticeDeleteLetterRequst();
		request.setLetterIds(letterIds);
		NoticeController.getInstance().doDeleteLetterBatch(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * @description 服务号新接口
	 *
	 * @param uiCallBack
	 * @param block
	 */
	public void doUserNotice(final ZBJCallback<UserNotice> uiCallBack, boolean block) {

		UserNoticeRequest request = new UserNoticeRequest();

		// 包含callback的ZBJRequestData类，获取数据
		ZBJCallback<UserNoticeResponse> logicCallBack = new ZBJCallback<UserNoticeResponse>() {

			@Override
			public void onComplete(ZBJResponseData responseData) {
				// On success, the raw UserNoticeResponse is replaced by a UserNotice that holds
				// only the huhu count. This way uiCallBack, which is typed for UserNotice, finds
				// that type in the response data.
				if (responseData.getResultCode() == 0) {
					UserNoticeResponse responseParams = (UserNoticeResponse) responseData
							.getResponseInnerParams();

					UserNotice userNotice = new UserNotice();
					userNotice.setHuhuNum(responseParams.getHuhuNum());

					ZBJResponseBSData responseBSData = responseData
							.getResponseBSData();
					// Setting the data inside the existing envelope keeps the result code and the
					// other fields the controller filled in.
					responseBSData.setData(userNotice);
					responseData.setResponseBSData(responseBSData);
				} else {
					// On any non-zero code, the payload is cleared when an envelope exists. The UI
					// therefore never receives an unconverted UserNoticeResponse where it expects
					// a UserNotice.
					ZBJResponseBSData responseBSData = responseData
							.getResponseBSData();
					if (responseBSData != null) {
						responseBSData.setData(null);
					}
				}

				// A null uiCallBack is tolerated: the conversion still runs, but no caller is
				// told.
				if (uiCallBack != null) {
					uiCallBack.onComplete(responseData);
				}
			}
		};

		// The controller receives the wrapping callback, not uiCallBack, so every reply passes
		// through the conversion above first.
		NoticeController.getInstance().doUserNotice(new ZBJRequestData(ui, request, logicCallBack));

	}

	/**
	 * 私信列表
	 * @param request
	 * @param callBack
     */
	public void getPrivateLetterList(PrivateLetterListRequest request, ZBJCallback<PrivateLetterListResponse> callBack){
		NoticeController.getInstance().getPrivateLetterList(new ZBJRequestData(ui,request,callBack));
	}

	/**
	 * 私信详情
	 * @param request
	 * @param callback
     */
	public void getPrivateLetterChatList(PrivateLetterChatRequest request, ZBJCallback<PrivateLetterChatResponse> callback) {
		NoticeController.getInstance().getPrivateLetterChatList(new ZBJRequestData(ui,request,callback));
	}

	/**
	 * 发送私信
	 * @param request
	 * @param callback
     */
	public void sendPrivateLetter(SendPrivateLetterRequest request, ZBJCallback<BaseResponse> callback) {
		NoticeController.getInstance().sendPrivateLetter(new ZBJRequestData(ui,request,callback));
	}

	/**
	 * 获取私信用户信息
	 * @param request
	 * @param callback
     */
	public void getUserLetterInfo(GetLetterUserInfoRequest request, ZBJCallback<GetLetterUserInfoResponse> callback){
		NoticeController.getInstance().getUserLetterInfo(new ZBJRequestData(ui,request,callback));
	}
}
