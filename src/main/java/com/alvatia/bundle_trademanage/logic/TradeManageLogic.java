/*
 * Sends the trade management order list request through the base controller, binding every request
 * to the page given to the constructor.
 */
package com.alvatia.bundle_trademanage.logic;

import com.alvatia.bundle_trademanage.config.TradeManageConstants;
import com.alvatia.bundle_trademanage.model.OrderListRequest;
import com.alvatia.bundle_trademanage.model.OrderListResponse;
import com.alvatia.model.base.BaseController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

/**
 * Requests of the trade management screens, tied to the page given.
 */
public class TradeManageLogic extends BaseController {
	/**
	 * Page that every request from this instance is bound to through ZBJRequestData.
	 */
	private ZBJRequestHostPage ui;

	public TradeManageLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * Loads one page of the order management list.
	 */
	public void orderList(OrderListRequest request, ZBJCallback<OrderListResponse> callBack) {
		// Wraps page, query and callback together and posts them as a JSON request to the new
		// order list service path; the callback is typed for OrderListResponse.
		doSampleJsonRequest(new ZBJRequestData(ui, request, callBack), TradeManageConstants.SERVICE_ORDER_NEW_LIST);
	}
}
