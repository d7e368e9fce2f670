/*
 * Sends each square dynamic and message center action through one shared controller. Every public
 * method passes the caller's ZBJRequestData and a fixed path string to the inherited
 * doSampleJsonRequest and keeps no state of its own. Paths are written inline rather than taken
 * from ServiceConstants, and several methods share a path, so two method names can produce the
 * same request. Callers get the controller from getInstance and may call the methods in any order.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

/**
 * 广场动态相关请求
 */
public class ShopDynamicController extends BaseController {

	/**
	 * Stays null until the first getInstance call, then holds the only instance.
	 */
	private static ShopDynamicController controller;

	/**
	 * Creates the controller on first use and returns the same object afterwards.
	 */
	public static ShopDynamicController getInstance() {
		if (controller == null)
			controller = new ShopDynamicController();
		return controller;
	}

	/**
	 * Private, so getInstance is the only way to obtain a controller.
	 */
	private ShopDynamicController() {}

	/**
	 * 动态发布
	 * 
	 * @param zbjRequestData
	 */
	public void publishDynamic(ZBJRequestData zbjRequestData) {
		// Most paths sit under the community prefix; message center calls use advice, and one call
		// uses coupon.
		this.doSampleJsonRequest(zbjRequestData, "community/publishDynamic");
	}

	/**
	 * 删除动态
	 * 
	 * @param zbjRequestData
	 */
	public void deleteDynamic(ZBJRequestData zbjRequestData) {
		this.doSampleJsonRequest(zbjRequestData, "community/deleteDynamic");
	}

	/**
	 * 举报
	 * 
	 * @param zbjRequestData
	 */
	public void reportRecord(ZBJRequestData zbjRequestData) {
		this.doSampleJsonRequest(zbjRequestData, "community/reportRecord");
	}

	/**
	 * 点赞
	 * 
	 * @param zbjRequestData
	 */
	public void addPraise(ZBJRequestData zbjRequestData) {
		this.doSampleJsonRequest(zbjRequestData, "community/praise");
	}

	/**
	 * 评论
	 * 
	 * @param zbjRequestData
	 */
	public void addComment(ZBJRequestData zbjRequestData) {
		this.doSampleJsonRequest(zbjRequestData, "community/addComment");
	}

	/**
	 * 删除评论
	 *
	 * @param zbjRequestData
	 */
	public void deleteComment(ZBJRequestData zbjRequestData) {
		this.doSampleJsonRequest(zbjRequestData, "community/deleteComment");
	}

	/**
	 * 动态数量
	 * 
	 * @param zbjRequestData
	 */
	public void getDynamicCount(ZBJRequestData zbjRequestData) {
		this.doSampleJsonRequest(zbjRequestData, "community/getDynamicCount");
	}

	/**
	 * 动态的评论列表
	 * 
	 * @param zbjRequestData
	 */
	public void getCommentList(ZBJRequestData zbjRequestData) {
		this.doSampleJsonRequest(zbjRequestData, "community/getCommentList");
	}

	/**
	 * 获取动态列表
	 * 
	 * @param zbjRequestData
	 */
	public void getDynamicList(ZBJRequestData zbjRequestData) {
		this.doSampleJsonRequest(zbjRequestData, "community/getDynamicList");
	}

	/**
	 * 动态详情
	 *
	 * @param zbjRequestData
	 */
	public void getDynamicById(ZBJRequestData zbjRequestData) {
		this.doSampleJsonRequest(zbjRequestData,
				"community/getDynamicById");
	}

	/**
	 * 获取动态优惠券
	 * 
	 * @param zbjRequestData
	 */
	public void getDynamicCounonsList(ZBJRequestData zbjRequestData) {
		// Unlike the other dynamic calls, this one goes to a coupon path.
		this.doSampleJsonRequest(zbjRequestData,
				"coupon/getDynamicCounonsList");
	}
	/**
	 * 获取本周发布动态数
	 */
	public void getDynamicWeekPublicNumber(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "community/getThisWeekDynamicCount");
	}

	/**
	 * 获取发布动态总数
	 */
	public void getDynamicAllPublicNumber(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "community/getAllPublishDynamicCount");
	}

	/**
	 * 精华动态列表，与动态列表同一接口
	 */
	public void getDynamicAddJingList(ZBJRequestData zbjRequestData) {
		// Since the path equals getDynamicList's, any difference between the two lists has to come
		// from the request data.
		doSampleJsonRequest(zbjRequestData, "community/getDynamicList");
	}
	/***
	 * 广场消息--点赞消息列表
	 */
	public void getDynamicNewsZanList(ZBJRequestData data) {
		// Sends the same path as doPriseList, so both methods issue identical requests for the
		// same request data.
		doSampleJsonRequest(data, "advice/getDynamicPraiseList");
	}
	/***
	 * 广场消息--评论消息列表
	 */
	public void getDynamicNewsPingLunList(ZBJRequestData data) {
		// Uses the same path as doPingLunList; the two are interchangeable for identical request
		// data.
		doSampleJsonRequest(data, "advice/getDynamicCommentList");
	}
/*****************消息中心************************************/
	/**
	 * 未读消息总数
	 * @param data
     */
	public void getUnReadMsgCount(ZBJRequestData data) {
		doSampleJsonRequest(data, "advice/getUnReadDynamicMessageDetailCount");
	}
	/***
	 * 通知列表
	 */
	public void doNoticeList(ZBJRequestData data) {
		doSampleJsonRequest(data, "advice/getAdviceList");
	}
	
	/***
	 * 点赞列表
	 */
	public void doPriseList(ZBJRequestData data) {
		doSampleJsonRequest(data, "advice/getDynamicPraiseList");
	}
	
	/***
	 * 评论列表
	 */
	public void doPingLunList(ZBJRequestData data) {
		doSampleJsonRequest(data, "advice/getDynamicCommentList");
	}
	
	/***
	 * 通知列表设置已读
	 */
	public void doNoticeListRead(ZBJRequestData data) {
		// Notices and praise or comment entries are marked read through separate paths, so each
		// kind of list needs its own call.
		doSampleJsonRequest(data, "advice/updateAdviceRead");
	}
	
	/***
	 * 点赞或评论列表设置已读
	 */
	public void doPriseListRead(ZBJRequestData data) {
		// The batch path covers praise and comment entries together.
		doSampleJsonRequest(data, "advice/batchSetPraiseOrCommentIsRead");
	}
	
	
	/**
	 * 广场消息 -- 回复评论
	 */
	public void doCommentPinlun(ZBJRequestData data) {
		// Posts to the same path as addComment; a reply differs only in what the request data
		// carries.
		doSampleJsonRequest(data, "community/addComment");
	}

}
