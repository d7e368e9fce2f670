/*
 * Work-delivery requests are handled here. Each public method passes the caller's ZBJRequestData
 * unchanged to the inherited doSampleJsonRequest along with one fixed service path, so the methods
 * differ only in the path they use. One shared instance is created on the first getInstance call
 * and reused after that.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

/**
 * 交付控制器
 *
 */
public class NewWorkController extends BaseController {
	/**
	 * Holds the single shared instance and stays null until getInstance is first called.
	 */
	private static NewWorkController controller;

	public static NewWorkController getInstance() {
		if (controller == null) {
			controller = new NewWorkController();
		}
		return controller;
	}
	
	private NewWorkController() {
	}
	
	/**
	 * 作品评论
	 * @param requestData
	 */
	public void doWorkReply(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "work/workComment");
	}
	
	/**
	 * 作品评论查询
	 */
	public void doWorkReplyList(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "work/queryWorkComments");
	}

/**
 * 获取作品列表
 * @param requestData
 */
	public void doWorkList(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "work/getWorkList");
	}	
	
	/**
	 * 查询竞标单数0查看不同的抢单/交付不同弹框（接单数）。
	 * @param requestData
	 */
	public void doWorkBidQuery(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "task/getCount");
	}
	
	
	
	/**
	 * 获取商品详情
	 * @param zbjRequestData
	 */
	public void getGoodsDetail(ZBJRequestData zbjRequestData)
	{
		
		doSampleJsonRequest(zbjRequestData, "task/getGoodsDetail");
		
	}
	
}
