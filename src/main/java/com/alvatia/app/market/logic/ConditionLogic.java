/*
 * Builds a request object from each method's arguments and submits it through the shared
 * NewConditionController instance, wrapped in a ZBJRequestData together with the host page and the
 * caller's callback. No method returns a result, so responses reach the caller only through the
 * callbacks. The host page is fixed at construction and reused for every request.
 */
package com.alvatia.app.market.logic;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.PromiseDoRequst;
import com.alvatia.model.draft.RealNameDelayRequst;
import com.alvatia.model.draft.RealNameRequst;
import com.alvatia.model.market.NewConditionController;
import com.alvatia.model.order.CreatOrderResponse;
import com.alvatia.model.screen.CategoryCommitRequest;
import com.alvatia.model.screen.GetJoinGotegoryResponse;
import com.alvatia.model.screen.GetUserCategoryRequest;
import com.alvatia.model.screen.GetUserCategoryResponse;
import com.alvatia.model.screen.OpenCategoryRequst;
import com.alvatia.model.screen.OpenCategoryResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class ConditionLogic {
	/**
	 * Page passed into every ZBJRequestData built here.
	 */
	private ZBJRequestHostPage ui;// 统一管理接口

	public ConditionLogic( ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * Copies type, from, policyNum and policyType into a PromiseDoRequst before submitting it.
	 */
	public void doAcceptPromisseFinish(int type, int policyNum,int policyType,int from, ZBJCallback<CreatOrderResponse> callBack,
			boolean b) {

		PromiseDoRequst requset = new PromiseDoRequst();
		requset.type = type;
		requset.from = from;
		requset.policyNum = policyNum;
		requset.policyType = policyType;
		NewConditionController.getInstance().doAcceptPromisseFinish(
				new ZBJRequestData(ui, requset, callBack));
	}

	public void doGetLevelCategory(int id,
			ZBJCallback<OpenCategoryResponse> callBack) {

		OpenCategoryRequst requset = new OpenCategoryRequst();
		requset.categoryId = id;
		NewConditionController.getInstance().doGetLevelCategory(
				new ZBJRequestData(ui, requset, callBack));
	}

	/**
	 * Builds the same request shape as doGetLevelCategory but sends it through the controller's
	 * other-category call.
	 */
	public void doGetOtherCategory(int id,
			ZBJCallback<OpenCategoryResponse> callBack, boolean noRebuilt) {

		OpenCategoryRequst requset = new OpenCategoryRequst();
		requset.categoryId = id;
		NewConditionController.getInstance().doGetOtherCategory(
				new ZBJRequestData(ui, requset, callBack));

	}

	/**
	 * Submits the caller's request exactly as given; no fields are set here.
	 */
	public void doGetUserCategory(GetUserCategoryRequest requset,
			ZBJCallback<GetUserCategoryResponse> callBack) {

		NewConditionController.getInstance().doGetUserCategory(
				new ZBJRequestData(ui, requset, callBack));

	}

	/**
	 * The string is stored as the request's extension field and sent as a single value.
	 */
	public void doCommitGategory(String str,
			ZBJCallback<GetJoinGotegoryResponse> callBack, boolean noRebuilt) {

		CategoryCommitRequest requset = new CategoryCommitRequest();
		requset.setExtStr(str);
		NewConditionController.getInstance().doCommitGategory(
				new ZBJRequestData(ui, requset, callBack));

	}
	
	/**
	 * 身份证照片上传
	 *
	 * @param name
	 * @param cardNum
	 * @param jobStr
	 * @param mobileNum
	 * @param address
	 * @param cardTime
	 * @param isMale
	 * @param imgURL
	 * @param imgURLTwo
	 * @param callBack
	 */
	public void doUpdateCard(String name, String cardNum, String jobStr,
							 String mobileNum, String address, String cardTime,
							 boolean isMale, String imgURL,String imgURLTwo ,ZBJCallback<BaseResponse> callBack) {
		
		RealNameRequst requset = new RealNameRequst();
		requset.realName = name;
		requset.cardId = cardNum;
		requset.contactInfo = mobileNum;
		// cardTime must not be null, because equals is called on it. The long-term value sets the
		// term flag to 1 and a fixed far-future expiry date, and any other text is sent as the
		// expiry date with the flag set to 2.
		if (cardTime.equals("长期")) {
			requset.isTermValid = "1";
			requset.validVmd = "3000-12-31";
		} else {
			requset.isTermValid = "2";
			requset.validVmd = cardTime;
		}
		requset.address = address;
		requset.job = jobStr;
		// Sex is sent as a string code: 1 for male, 2 otherwise.
		if (isMale) {
			requset.sex = "1";
		} else {
			requset.sex = "2";
		}
		requset.cardPicFront = imgURL;
		requset.cardPicBack = imgURLTwo;
		
		NewConditionController.getInstance().doUpdateCard(
				new ZBJRequestData(ui, requset, callBack));
		
	}
	
	/**
	 * 补充资料
	 */
	public void doDelayCard(RealNameDelayRequst request,
			ZBJCallback<BaseResponse> callback, boolean b) {
		// Forwards the caller-built request unchanged.
		NewConditionController.getInstance().doDelayCard(
				new ZBJRequestData(ui, request, callback));
	}
}
