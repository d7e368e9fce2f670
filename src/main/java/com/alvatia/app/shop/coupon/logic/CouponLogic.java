/*
 * Gives a screen access to coupon operations by pairing each request and result callback with the
 * host page given at construction, wrapping them in a ZBJRequestData and passing that to the
 * shared CouponController instance. Every method here follows this pattern and returns nothing;
 * results reach the caller only through the callback. getRestrictCouponValue and joinAgentStatus
 * take no request from the caller and send a fresh BaseRequest instead.
 */
package com.alvatia.app.shop.coupon.logic;

import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.coupon.ConsentAgreementRequest;
import com.alvatia.model.shop.coupon.CountCouponAmountRequest;
import com.alvatia.model.shop.coupon.CountCouponAmountResponse;
import com.alvatia.model.shop.coupon.CouponController;
import com.alvatia.model.shop.coupon.CreateCouponRequest;
import com.alvatia.model.shop.coupon.DeleteCouponRequest;
import com.alvatia.model.shop.coupon.GetCouponListRequest;
import com.alvatia.model.shop.coupon.GetCouponListResponse;
import com.alvatia.model.shop.coupon.GetCouponRulesRequest;
import com.alvatia.model.shop.coupon.GetCouponRulesResponse;
import com.alvatia.model.shop.coupon.GetCouponUseListRequest;
import com.alvatia.model.shop.coupon.GetCouponUseListResponse;
import com.alvatia.model.shop.coupon.JoinAgentStatusResponse;
import com.alvatia.model.shop.coupon.RestrictCouponValueResponse;
import com.alvatia.model.shop.coupon.ShareCouponIdTokenRequest;
import com.alvatia.model.shop.coupon.ShareCouponIdTokenResponse;
import com.alvatia.model.shop.coupon.ShareCouponRequest;
import com.alvatia.model.shop.coupon.StopCouponRequest;
import com.alvatia.model.shop.coupon.UpdateCouponCountRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class CouponLogic {

	/**
	 * Host page attached to every request this object sends; it is set once in the constructor and
	 * never replaced.
	 */
	private ZBJRequestHostPage ui;

	/**
	 * 构造器
	 *
	 * @param ui 宿主p
	 */
	public CouponLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * 获取卡券列表
	 */
	public void getCouponList(GetCouponListRequest request,
							  ZBJCallback<GetCouponListResponse> uiCallBack) {
		// The request is passed on as given, so the caller must fill all its fields before this
		// call.
		CouponController.getInstance().getCouponList(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 终止卡券
	 */
	public void doStopCoupon(StopCouponRequest request,
							 ZBJCallback<BaseResponse> uiCallBack) {
		// The callback is typed to BaseResponse rather than a specific response class, as in
		// createCoupon, doDeleteCoupon, doShareCoupon, updateCouponCount and doConsentAgreement.
		CouponController.getInstance().doStopCoupon(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}



	/**
	 * 获取终端订单转化预计
	 */
	public void doCountCouponAmount(CountCouponAmountRequest request,
									ZBJCallback<CountCouponAmountResponse> uiCallBack) {
		// The expected result comes back only as a CountCouponAmountResponse through the callback.
		CouponController.getInstance().doCountCouponAmount(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 获取卡券使用情况
	 */
	public void getCouponUseList(GetCouponUseListRequest request,
                                 ZBJCallback<GetCouponUseListResponse> uiCallBack) {
		// Like getCouponList, this is a read whose result type is specific to the call.
		CouponController.getInstance().getCouponUseList(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 创建卡券
	 */
	public void createCoupon(CreateCouponRequest request,
							 ZBJCallback<BaseResponse> uiCallBack) {
		// Each call sends a new create request; calling twice with the same request sends it
		// twice, since nothing here checks for duplicates.
		CouponController.getInstance().createCoupon(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 所有已购买终端单且完成的任务总金额
	 */
	public void getRestrictCouponValue(ZBJCallback<RestrictCouponValueResponse> uiCallBack) {
		// This query needs no parameters from the caller, so a new empty BaseRequest is built on
		// each call.
		BaseRequest request = new BaseRequest();
		CouponController.getInstance().getRestrictCouponValue(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 删除卡券
	 */
	public void doDeleteCoupon(DeleteCouponRequest request,
							 ZBJCallback<BaseResponse> uiCallBack) {
		// The delete request is forwarded unchanged; success or failure is reported only by the
		// callback.
		CouponController.getInstance().doDeleteCoupon(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 分享卡券
	 */
	public void doShareCoupon(ShareCouponRequest request,
							  ZBJCallback<BaseResponse> uiCallBack) {
		// doShareCoupon sends the share action, while getShareCouponIdToken fetches the share id
		// and token.
		CouponController.getInstance().doShareCoupon(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 返回用户的代理身份
	 */
	public void joinAgentStatus(ZBJCallback<JoinAgentStatusResponse> uiCallBack) {
		// As in getRestrictCouponValue, a fresh BaseRequest is built because no parameters are
		// needed.
		BaseRequest request = new BaseRequest();
		CouponController.getInstance().joinAgentStatus(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 修改卡券发放数量
	 */
	public void updateCouponCount(UpdateCouponCountRequest request,
								  ZBJCallback<BaseResponse> uiCallBack) {
		// The new count travels inside the request object prepared by the caller.
		CouponController.getInstance().updateCouponCount(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 使用协议
	 */
	public void doConsentAgreement(ConsentAgreementRequest request,
								   ZBJCallback<BaseResponse> uiCallBack) {
		// Agreement consent is sent as an ordinary request through the same controller path as the
		// other calls.
		CouponController.getInstance().doConsentAgreement(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 卡券规则解释
	 */
	public void getCouponRules(GetCouponRulesRequest request,
							   ZBJCallback<GetCouponRulesResponse> uiCallBack) {
		// Rule text comes back in a GetCouponRulesResponse through the callback.
		CouponController.getInstance().getCouponRules(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}

	/**
	 * 获取卡券分享id和token
	 */
	public void getShareCouponIdToken(ShareCouponIdTokenRequest request,
							   ZBJCallback<ShareCouponIdTokenResponse> uiCallBack) {
		// The request is forwarded as given, and the share id and token come back in a
		// ShareCouponIdTokenResponse.
		CouponController.getInstance().getShareCouponIdToken(
				new ZBJRequestData(ui, request,
						uiCallBack));
	}
}
