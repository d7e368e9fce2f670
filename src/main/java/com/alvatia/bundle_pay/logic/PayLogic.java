/*
 * Runs pay and order requests for one host page, binding every request to that page and a callback
 * before handing it to the PayController singleton. goPay chains a checkout: it fetches the
 * order's pay parameters, turns them into a URL-encoded query string for ZbjCounter, attaches a
 * device token and a result listener, and only then starts the counter screen. Each counter result
 * goes to the caller's optional PayResultCallBack and then to the pay result page. doPayOrder
 * fetches the same kind of token before sending its own request.
 */
package com.alvatia.bundle_pay.logic;

import android.content.Context;

import cn.com.dorrario.dfp.android.FRMS;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.finance.counter.IZbjCounter;
import com.telnoren.finance.counter.ZbjCounter;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_pay.controller.PayController;
import com.alvatia.bundle_pay.model.CreateSpecialOrderAppRequest;
import com.alvatia.bundle_pay.model.CreateSpecialOrderAppResponse;
import com.alvatia.bundle_pay.model.CreateVasOrderAppResponse;
import com.alvatia.bundle_pay.model.GetPayOrderParametersRequest;
import com.alvatia.bundle_pay.model.GetPayOrderParametersResponse;
import com.alvatia.bundle_pay.model.PayOrderInfoRequest;
import com.alvatia.bundle_pay.model.PayOrderInfoResponse;
import com.alvatia.bundle_pay.model.PayRequest;
import com.alvatia.bundle_pay.model.PayResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Locale;

public class PayLogic {

    /**
     * Host page placed in every ZBJRequestData built here; fixed at construction.
     */
    private ZBJRequestHostPage ui;

    public PayLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

    public void doGetPayOrder(PayOrderInfoRequest request, ZBJCallback<PayOrderInfoResponse> uiCallBack) {

        PayController.getInstance().doGetPayOrder(
                new ZBJRequestData(ui, request, uiCallBack));
    }

    //去支付
    public void goPay(final Context context, final String orderId, final PayResultCallBack payResultCallBack) {
        // goPay returns once this request is sent; all counter setup runs in its callback, and a
        // non-zero result code only shows a toast, with nothing delivered to payResultCallBack.
        GetPayOrderParametersRequest request = new GetPayOrderParametersRequest();
        request.setOrderId(orderId);
        doGetPayOrderParameters(request, new ZBJCallback<GetPayOrderParametersResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetPayOrderParametersResponse response = (GetPayOrderParametersResponse) zbjResponseData.getResponseInnerParams();
                    IZbjCounter counter = ZbjCounter.getInstance();
                    StringBuffer sb = new StringBuffer();
                    // Text values go through URLEncoder, and each pair ends with & except the last
                    // one, sub_biz_data.
                    sb.append("partner_id=").append(URLEncoder.encode(response.getPartnerId())).append("&");
                    sb.append("outTradeNo=").append(URLEncoder.encode(response.getOutTradeNo())).append("&");
                    //设置 一个固定的格式
                    Locale defLocale=Locale.getDefault();
                    // The default locale is US only around the format call, so 123.0 becomes
                    // 123.00 even where the user's locale would write 123,00; restoring it at once
                    // keeps the rest of the app on its own locale.
                    Locale.setDefault(Locale.US);
                    String amountStr = new DecimalFormat("0.00").format(response.getAmount());
                    Locale.setDefault(defLocale);
                    sb.append("amount=").append(amountStr).append("&");
                    sb.append("user_id=").append(URLEncoder.encode(response.getUserId())).append("&");
                    sb.append("sign=").append(URLEncoder.encode(response.getSign())).append("&");
                    // charge_origin and subject_check are appended as they are, without
                    // URLEncoder.
                    sb.append("charge_origin=").append(response.getChargeOrigin()).append("&");
                    sb.append("subject_check=").append(response.getSubjectCheck()).append("&");
                    sb.append("tempWechat=").append(1).append("&");
                    sb.append("subject=").append(URLEncoder.encode(response.getSubject())).append("&");
                    sb.append("request_no=").append(URLEncoder.encode(response.getRequestNo())).append("&");
                    sb.append("sub_biz_data=").append(URLEncoder.encode(response.getSubBizData()));
                    counter.initParameters(sb.toString());

                    /**
                     *支付前还需要获取BSFIT DFP token
                     */
                    String DFPStr = "";

                    try {
                        // Blocking call bounded by the 3000L argument; any exception only prints
                        // its trace and leaves DFPStr empty, and the payment still goes on with
                        // that value as the device id.
                        DFPStr = FRMS.getInstance().get(3000L);
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    } catch (InternalException e) {
                        e.printStackTrace();
                    } catch (InvalidStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Parameters, device id and listener are all set on the shared counter before
                    // startCounterActivity, which must come last.
                    counter.setDorrarioDeviceId(DFPStr);
                    counter.setShowCustomResultView(true);

                    counter.setPayResultListener(new IPayCallback() {
                        @Override
                        public void onResult(Result code, String msg) {
                            // CANCEL, FAIL and OTHER count as failure; each handled case informs
                            // the caller first, then opens the result page with the counter's
                            // message, and any other value is ignored.
                            switch (code) {
                                case CANCEL:
                                case FAIL:
                                case OTHER:
                                    if (payResultCallBack != null) {
                                        payResultCallBack.onResult(code, msg);
                                    }
                                    goPayResult(false, orderId, msg);
                                    break;
                                case SUCCESS:
                                    if (payResultCallBack != null) {
                                        payResultCallBack.onResult(code, msg);
                                    }
                                    goPayResult(true, orderId, msg);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    counter.startCounterActivity(context);
                } else {
                    ZBJToast.show(context, "获取支付参数失败");
                }
            }
        });
    }

    private GetPayOrderParametersResponse mockData() {
        GetPayOrderParametersResponse response = new GetPayOrderParametersResponse();
        response.setAmount(123.0);
        response.setChargeOrigin(21);
        response.setOutTradeNo("12121");
        response.setPartnerId("123213123");
        response.setRequestNo("4542248768734347");
        response.setSign("121212");
        response.setSubBizData("454545");
        response.setSubject("tttttt");
        response.setSubjectCheck(1);
        response.setUserId(UserCache.getInstance().getUser().getUser_id());
        return response;
    }

    /**
     * 跳转支付结果页
     */
    private void goPayResult(boolean isSuccess, String orderId,String errMessage) {
        // Concatenating with an empty string turns a null message into the text null rather than a
        // null extra.
        ARouter.getInstance().build("/app/PayResultActivity")
                .withBoolean("pay_result", isSuccess)
                .withString("order_id", orderId)
                .withString("pay_failed_message", "" + errMessage)
                .navigation();
    }

    /**
     * Private link from goPay to the controller; the request carries this page's ui like the
     * public calls.
     */
    private void doGetPayOrderParameters(GetPayOrderParametersRequest request, ZBJCallback<GetPayOrderParametersResponse> callBack) {
        PayController.getInstance().doGetPayOrderParameters(new ZBJRequestData(ui, request, callBack));
    }


    /**
     * 获取 支付结果回调
     */
    public interface PayResultCallBack {
        /**
         * Gets the raw counter result before the result page opens.
         */
        void onResult(IPayCallback.Result code, String msg);
    }

    /**
     * The token is fetched on the calling thread before the request goes out; only the three named
     * exceptions are caught, so any other one from FRMS reaches the caller and no request is sent.
     */
    public void doPayOrder(PayRequest request, ZBJCallback<PayResponse> uiCallBack) {
        /**
         *支付前还需要获取BSFIT DFP token
         */
        String DFPStr = "";

        try {
            DFPStr = FRMS.getInstance().get(3000L);
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }

        // Concatenation keeps the value non-null; a failed lookup sends the empty string.
        request.setFrmsOperDfp("" + DFPStr);

        PayController.getInstance().doPayOrder2(
                new ZBJRequestData(ui, request, uiCallBack));
    }

    /**
     * 创建专属订单
     *
     * @param request
     * @param callback
     */
    public void createSpecialOrderApp(CreateSpecialOrderAppRequest request, ZBJCallback<CreateSpecialOrderAppResponse> callback) {
        PayController.getInstance().createSpecialOrderApp(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 创建vas订单
     * @param request
     * @param callback
     */
    public void createVasOrderApp(ZbjBaseRequest request, ZBJCallback<CreateVasOrderAppResponse> callback){
        // Accepts any ZbjBaseRequest rather than a dedicated type and forwards it to the VAS order
        // action path.
        PayController.getInstance().createVasOrderApp(new ZBJRequestData(ui, request, callback));
    }
}
