/*
 * Payment confirmation screen built on the base web activity. It reads an order id from the
 * intent, asks PaymentDetailLogic for that order's cashier data, and loads the returned forward
 * URL into the inherited web view. The title bar offers only a back action.
 */
package com.alvatia.app.paymentdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseWebActivity;
import com.alvatia.app.paymentdetail.logic.PaymentDetailLogic;
import com.alvatia.model.paymentdetails.PaySureWebRequst;
import com.alvatia.model.paymentdetails.PaySureWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

/**
 *  支付确认WebView
 */

public class PaySureWebActivity extends BaseWebActivity{

    private Bundle extras = null;
    private PaymentDetailLogic paymentDetailLogic;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentDetailLogic = new PaymentDetailLogic(this);
        initView();
        getBundleData();
    }

    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("支付");
        // Only the left (back) button does anything, and it simply closes the screen.
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    private void getBundleData() {
        extras = getIntent().getExtras();
        // The order id arrives as a string extra. A missing or empty value means no request is
        // made, and the page stays blank.
        if (extras != null) {
            mOrderId = extras.getString("orderId");
            if (!TextUtils.isEmpty(mOrderId)) {
                // Long.parseLong throws NumberFormatException if the extra holds non-numeric text.
                runInterfaceGetCashier(Long.parseLong(mOrderId));
            }
        }
    }

    private void runInterfaceGetCashier(long orderId) {
        PaySureWebRequst requst = new PaySureWebRequst();
        requst.setOrderId(orderId);
        paymentDetailLogic.getCashier(requst, new ZBJCallback<PaySureWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // A page is loaded only when the result code is zero and the forward URL is
                // non-empty. Any other response leaves the web view unchanged.
                if (responseData.getResultCode() == 0) {
                    PaySureWebResponse data = (PaySureWebResponse) responseData.getResponseInnerParams();
                    String forwardUrl = data.getForwardUrl();
                    if (!TextUtils.isEmpty(forwardUrl)) {
                        mBaseWebView.setData(forwardUrl, null);
                    }
                }
            }
        });
    }
}
