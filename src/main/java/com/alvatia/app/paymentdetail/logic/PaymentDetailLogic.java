/*
 * Forwards payment-detail list and cashier requests to the PaymentDetailController singleton. Each
 * request is wrapped in a ZBJRequestData together with the host page passed to the constructor and
 * the caller's callback.
 */
package com.alvatia.app.paymentdetail.logic;

import com.alvatia.model.paymentdetails.PaySureWebRequst;
import com.alvatia.model.paymentdetails.PaySureWebResponse;
import com.alvatia.model.paymentdetails.PaymentDetailController;
import com.alvatia.model.paymentdetails.PaymentDetailRequest;
import com.alvatia.model.paymentdetails.PaymentDetailResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class PaymentDetailLogic {
    private ZBJRequestHostPage ui;

    public PaymentDetailLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

	/**
	 * Results reach the caller only through uiCallBack; nothing is returned.
	 */
	public void doGetPaymentDetailsList(PaymentDetailRequest request, ZBJCallback<PaymentDetailResponse> uiCallBack , boolean bool){
		PaymentDetailController.getInstance().doGetPaymentDetailsList(new ZBJRequestData(ui, request,  uiCallBack));
	}
	
    /**
     * The cashier response arrives through callBack.
     */
    public void getCashier( PaySureWebRequst requst ,ZBJCallback<PaySureWebResponse> callBack) {
        PaymentDetailController.getInstance().getCashier(new ZBJRequestData(ui, requst, callBack));
    }

}
