/*
 * Singleton controller that sends two JSON requests through BaseController.doSampleJsonRequest,
 * each passing the caller's request data with a fixed path.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class PaymentDetailController extends BaseController {

	/**
	 * Created lazily on the first call and reused afterwards; the constructor is private, so this
	 * is the only way to get an instance.
	 */
	public static PaymentDetailController getInstance() {
		if (controller == null) {
			controller = new PaymentDetailController();
		}
		return controller;
	}

	private PaymentDetailController() {
	}

	private static PaymentDetailController controller;

	/**
	 * 获取收支明细列表
	 */
	public void doGetPaymentDetailsList(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "wxdingpa/user/getUserAmount");
	}

	/**
	 * 获取收银台信息
	 */
	public void getCashier(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "order/getCashier");
	}
}
