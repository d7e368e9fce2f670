/*
 * Builds the order requests used by the tool-order screen: a paged order list and the lookup of a
 * payment order id from a trade number. Each call wraps its request with the context, cast to
 * ZBJRequestHostPage, and the callback, then posts it through doSampleJsonRequest.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.GetOrderIdByTradNoEntity;
import com.alvatia.witkey.mine.entity.GetToolMarketOrderListEntity;
import com.alvatia.witkey.mine.entity.QueryOrderIdByTradNoEntity;

public class OrderLogic extends ZbjBaseController {

	/**
	 * The page number is sent as given and the page size is fixed at 10; the fragment's paging
	 * counts pages of this size.
	 */
	public void getList(Context context,int pageNo,ZBJCallback<GetToolMarketOrderListEntity> callback) {
		GetToolMarketOrderListEntity.Request request = new GetToolMarketOrderListEntity.Request();
		request.setPageNum(pageNo);
		request.setPageSize(10);
		ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage) context, request, callback);
		this.doSampleJsonRequest(data, "market/getToolMarketOrderList");
	}

	/**
	 * Convenience overload that sends -1 as bossId.
	 */
	public void getOrderId4ToolPay(Context context,int orderId, ZBJCallback<GetOrderIdByTradNoEntity> callback) {
		getOrderId4ToolPay(context, orderId,-1,callback);
	}
	/**
	 * The int orderId goes into the request's trade-number field. bossId is sent as given,
	 * including the -1 from the shorter overload.
	 */
	public void getOrderId4ToolPay(Context context, int  orderId,int bossId, ZBJCallback<GetOrderIdByTradNoEntity> callback){
		GetOrderIdByTradNoEntity.Request request = new GetOrderIdByTradNoEntity.Request();
		request.setTradeNo(orderId);
		request.setBossId(bossId);
		ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,request,callback);
		this.doSampleJsonRequest(data, "market/getOrderIdByTradNo");
	}

	/**
	 * Returns the same response type as getOrderId4ToolPay but uses another request type and
	 * endpoint; here the trade number is a string.
	 */
	public void getOrderId4PigPay(Context context, String tradeNo, ZBJCallback<GetOrderIdByTradNoEntity> callback){
		QueryOrderIdByTradNoEntity.Request request = new QueryOrderIdByTradNoEntity.Request();
		request.setTradeNo(tradeNo);
		ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,request,callback);
		this.doSampleJsonRequest(data, "order/queryOrderIdByTradNo");
	}
}
