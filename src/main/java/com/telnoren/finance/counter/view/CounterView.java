/*
 * Declares the results a counter view is handed back: the coupon list, verified coupon data,
 * balance, pay order, payment data for confirmation, and a pay state with its pay and order
 * numbers. Any failure arrives instead as a message through getDataFailed.
 */
package com.telnoren.finance.counter.view;

import com.telnoren.finance.counter.http.response.BalanceResponse;
import com.telnoren.finance.counter.http.response.CouponVerifyResponse;
import com.telnoren.finance.counter.http.response.PayorderResponse;
import com.telnoren.finance.counter.model.Coupon;
import com.telnoren.finance.counter.model.WXPayData;

import java.util.List;

public interface CounterView {

    void getCouponListAfter(List<Coupon> coupons);

    void getCouponCodeAfter(CouponVerifyResponse.ResponseData data);

    void getBalanceAfter(BalanceResponse balance);

    void getPayOrderAfter(PayorderResponse response);

    void getConfirmPayAfter(WXPayData wxPayData);

    void checkPayStateAfter(Integer etlPayState, String payNo, String orderNo);

    void getDataFailed(String msg);

}
