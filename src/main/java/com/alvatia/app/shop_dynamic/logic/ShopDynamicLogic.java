/*
 * Turns each shop-dynamic operation into a controller call: publishing, deleting, reporting,
 * praising and commenting on posts, reading counts and lists, and marking notices as read. Every
 * method wraps the caller's request, the caller's typed callback and the host page given at
 * construction into a new ZBJRequestData. It then passes that object to the matching method on the
 * ShopDynamicController singleton. The host page is the only state shared by the methods, and they
 * can be called in any order. Results reach the caller only through the callback, since every
 * method returns void.
 */
package com.alvatia.app.shop_dynamic.logic;

import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.paymentdetails.AddPraiseResponse;
import com.alvatia.model.paymentdetails.DeleteCommentRequest;
import com.alvatia.model.shop.coupon.GetCouponListResponse;
import com.alvatia.model.shop_dynamic.AddCommentRequest;
import com.alvatia.model.shop_dynamic.AddPraiseRequest;
import com.alvatia.model.shop_dynamic.DeleteDynamicRequest;
import com.alvatia.model.shop_dynamic.GetCommentListRequest;
import com.alvatia.model.shop_dynamic.GetCommentListResponse;
import com.alvatia.model.shop_dynamic.GetDynamicAllPubNumResponse;
import com.alvatia.model.shop_dynamic.GetDynamicByIdRequest;
import com.alvatia.model.shop_dynamic.GetDynamicByIdResponse;
import com.alvatia.model.shop_dynamic.GetDynamicCounonsListRequest;
import com.alvatia.model.shop_dynamic.GetDynamicCountResponse;
import com.alvatia.model.shop_dynamic.GetDynamicListRequest;
import com.alvatia.model.shop_dynamic.GetDynamicListResponse;
import com.alvatia.model.shop_dynamic.GetDynamicNewsListRequest;
import com.alvatia.model.shop_dynamic.GetDynamicNewsPingLunListResponse;
import com.alvatia.model.shop_dynamic.GetDynamicNewsZanListResponse;
import com.alvatia.model.shop_dynamic.GetDynamicWeekPubNumResponse;
import com.alvatia.model.shop_dynamic.GetUnReadDynamicMsglCount;
import com.alvatia.model.shop_dynamic.MsgPingLunResponse;
import com.alvatia.model.shop_dynamic.MsgPriseResponse;
import com.alvatia.model.shop_dynamic.PingLunReadResponse;
import com.alvatia.model.shop_dynamic.PublishDynamicRequest;
import com.alvatia.model.shop_dynamic.ReportRecordRequest;
import com.alvatia.model.shop_dynamic.ShopDynamicController;
import com.alvatia.model.shop_dynamic.UserMsgNoticeRequest;
import com.alvatia.model.shop_dynamic.UserMsgNoticeResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class ShopDynamicLogic {

	/**
	 * Host page attached to every request built here; it is set only by the constructor and never
	 * reassigned in this class.
	 */
	private ZBJRequestHostPage ui;

	public ShopDynamicLogic(ZBJRequestHostPage uivisible) {
		// No null check is made, so whatever page is given, null included, is passed on unchanged
		// to each ZBJRequestData.
		this.ui = uivisible;
	}

	/**
	 * 发表店铺动态
	 */
	public void publishDynamic(PublishDynamicRequest request, ZBJCallback<BaseResponse> callback) {

		// A fresh ZBJRequestData is built per call, so no request or callback is carried over
		// between calls.
		ShopDynamicController.getInstance().publishDynamic(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 删除店铺动态
	 */
	public void deleteDynamic(DeleteDynamicRequest request, ZBJCallback<BaseResponse> callback) {
		// The response type is only BaseResponse, so the callback gets no data beyond what
		// BaseResponse carries.
		ShopDynamicController.getInstance().deleteDynamic(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 举报店铺动态
	 */
	public void reportRecord(ReportRecordRequest request, ZBJCallback<BaseResponse> callback) {
		ShopDynamicController.getInstance().reportRecord(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 点赞
	 */
	public void addPraise(AddPraiseRequest request, ZBJCallback<AddPraiseResponse> callback) {
		// Unlike the other write operations, the callback is typed to AddPraiseResponse from the
		// paymentdetails model, so callers receive that richer response.
		ShopDynamicController.getInstance().addPraise(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 评论
	 */
	public void addComment(AddCommentRequest request, ZBJCallback<BaseResponse> callback) {
		ShopDynamicController.getInstance().addComment(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 删除评论
	 */
	public void deleteComment(DeleteCommentRequest request, ZBJCallback<BaseResponse> callback) {
		// The request type comes from the paymentdetails package, not shop_dynamic, yet it is sent
		// through the shop-dynamic controller.
		ShopDynamicController.getInstance().deleteComment(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 获取动态数量
	 */
	public void getDynamicCount(BaseRequest request, ZBJCallback<GetDynamicCountResponse> callback) {
		// Takes a plain BaseRequest, so only the base request fields are available to the
		// controller.
		ShopDynamicController.getInstance().getDynamicCount(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 获取评论列表
	 */
	public void getCommentList(GetCommentListRequest request, ZBJCallback<GetCommentListResponse> callback) {
		// Comment lists go through GetCommentListRequest, which is separate from the notice-style
		// comment lists further down.
		ShopDynamicController.getInstance().getCommentList(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 获取动态列表
	 */
	public void getDynamicList(GetDynamicListRequest request, ZBJCallback<GetDynamicListResponse> callback) {
		ShopDynamicController.getInstance().getDynamicList(new ZBJRequestData(ui, request, callback));
	}
	/**
	 * 根据id获取动态
	 */
	public void getDynamicById(GetDynamicByIdRequest request, ZBJCallback<GetDynamicByIdResponse> callback) {
		ShopDynamicController.getInstance().getDynamicById(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 根据dynamicid 查询动态优惠券列表
	 */
	public void getDynamicCounonsList(GetDynamicCounonsListRequest request,ZBJCallback<GetCouponListResponse> callback){
		// The callback uses the shop coupon GetCouponListResponse, so callers read a post's
		// coupons with the same class as the shop coupon list.
		ShopDynamicController.getInstance().getDynamicCounonsList(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 本周动态发表的数量
	 */
	public void getDynamicWeekpubNmu(BaseRequest request,ZBJCallback<GetDynamicWeekPubNumResponse> callback){
		// The public method name differs from the controller's getDynamicWeekPublicNumber; callers
		// of this class use the shorter name.
		ShopDynamicController.getInstance().getDynamicWeekPublicNumber(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取动态发表总数量
	 */
	public void getDynamicAllpubNum(BaseRequest request,ZBJCallback<GetDynamicAllPubNumResponse> callback){
		// Like the weekly count, this takes only a BaseRequest and maps to a differently named
		// controller method.
		ShopDynamicController.getInstance().getDynamicAllPublicNumber(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取动态点赞列表
	 */
	public void getDynamicNewsZanList(GetDynamicNewsListRequest request,ZBJCallback<GetDynamicNewsZanListResponse> callback) {
		// Shares GetDynamicNewsListRequest with the comment list below; only the controller method
		// and the response type differ.
		ShopDynamicController.getInstance().getDynamicNewsZanList(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取动态评论列表
	 */
	public void getDynamicNewsPingLungList(GetDynamicNewsListRequest request,ZBJCallback<GetDynamicNewsPingLunListResponse> callback) {
		ShopDynamicController.getInstance().getDynamicNewsPingLunList(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取未读动态消息数量
	 */
	public void getUnReadMsgCount(BaseRequest request,ZBJCallback<GetUnReadDynamicMsglCount> callback) {
		ShopDynamicController.getInstance().getUnReadMsgCount(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取动态通知列表
	 */
	public void doNoticeList(UserMsgNoticeRequest request,ZBJCallback<UserMsgNoticeResponse> callback) {
		// The notice, praise and comment lists here all take UserMsgNoticeRequest and differ only
		// in the controller route and the response class.
		ShopDynamicController.getInstance().doNoticeList(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取动态点赞列表（新的）
	 */
	public void doPriseList(UserMsgNoticeRequest request,ZBJCallback<MsgPriseResponse> callback) {
		ShopDynamicController.getInstance().doPriseList(new ZBJRequestData(ui, request, callback));
	}
	/**
	 * 获取动态评论列表（新的）
	 */
	public void doPingLunList(UserMsgNoticeRequest request,ZBJCallback<MsgPingLunResponse> callback) {
		ShopDynamicController.getInstance().doPingLunList(new ZBJRequestData(ui, request, callback));
	}
	/**
	 * 标记通知列表为已读
	 */
	public void doNoticeListRead(GetDynamicListResponse.NoticeUpdateRequest request,ZBJCallback<PingLunReadResponse> callback) {
		// The request types are nested classes of GetDynamicListResponse, and both read-marking
		// calls answer with PingLunReadResponse.
		ShopDynamicController.getInstance().doNoticeListRead(new ZBJRequestData(ui, request, callback));
	}
	/**
	 * 标记点赞列表为已读
	 */
	public void doPriseListRead(GetDynamicListResponse.PriseUpdateRequest request,ZBJCallback<PingLunReadResponse> callback) {
		ShopDynamicController.getInstance().doPriseListRead(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 针对动态中的需求直接评论，接口和普通评论接口不一致
	 */
	public void doCommentPinlun(AddCommentRequest request,ZBJCallback<BaseResponse> callback) {
		// Takes the same AddCommentRequest as addComment but uses a different controller route, so
		// callers pick the route by choosing which method to call.
		ShopDynamicController.getInstance().doCommentPinlun(new ZBJRequestData(ui, request, callback));
	}
}
