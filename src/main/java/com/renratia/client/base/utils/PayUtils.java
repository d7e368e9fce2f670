/*
 * Starts payment for one order by asking the server for that order's payment parameters through an
 * asynchronous Tina request. Only the success callback builds a URL-encoded query string from
 * those parameters, gives it to the counter, registers payCallback and opens the counter activity
 * with context. A failed request shows its error message as a toast. A success without data does
 * nothing, so payCallback then never hears back.
 */
package com.renratia.client.base.utils;

import android.content.Context;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.finance.counter.IZbjCounter;
import com.telnoren.finance.counter.ZbjCounter;
import com.alvatia.witkey.rake.getPaymentParams.GetPaymentParamsGet;
import com.alvatia.witkey.rake.getPaymentParams.PaymentParams;

import java.net.URLEncoder;
import java.util.Locale;

public class PayUtils {

    /**
     * 支付接口
     *
     * @param context
     * @param orderId  订单ID
     * @param payCallback  支付结果回调
     */
    public static void pay(final Context context, int orderId, IPayCallback payCallback) {
        final IZbjCounter zbjCounter = ZbjCounter.getInstance();
        zbjCounter.setShowCustomResultView(true);
        GetPaymentParamsGet.Request req = new GetPaymentParamsGet.Request();
        req.orderId = orderId;
        Tina.build()
                .call(req)
                .callBack(new TinaSingleCallBack<GetPaymentParamsGet>() {
                    @Override
                    public void onSuccess(GetPaymentParamsGet response) {
                        if (response != null && response.data != null) {
                            PaymentParams params = response.data;
                            // Each text field is URL-encoded. The amount is reformatted with two
                            // decimals under Locale.US so the separator is a dot, e.g. "12.5"
                            // becomes "12.50". chargeOrigin and subjectCheck are parsed as ints,
                            // and tempWechat is always 0. If the amount, chargeOrigin or
                            // subjectCheck is not numeric, parseDouble or parseInt throws here,
                            // before the listener is set or the activity is started.
                            zbjCounter.initParameters("partner_id=" + URLEncoder.encode(params.partnerId)
                                    + "&outTradeNo=" + URLEncoder.encode(params.outTradeNo)
                                    + "&amount=" + String.format(Locale.US, "%.2f", Double.parseDouble(params.amount))
                                    + "&user_id=" + URLEncoder.encode(params.userId) + "&sign=" + URLEncoder.encode(params.sign)
                                    + "&charge_origin=" + Integer.parseInt(params.chargeOrigin)
                                    + "&subject_check=" + Integer.parseInt(params.subjectCheck) + "&tempWechat=0"
                                    + "&subject=" + URLEncoder.encode(params.subject) + "&request_no=" + URLEncoder.encode(params.requestNo)
                                    + "&sub_biz_data=" + URLEncoder.encode(params.subBizData));
                            zbjCounter.setPayResultListener(payCallback);
                            zbjCounter.startCounterActivity(context);
                        }

                    }

                    @Override
                    public void onFail(TinaException exception) {
                        if (exception != null) {
                            ZworkToast.show(context, exception.getErrorMsg());
                        }
                    }

                }).request();
    }
}
