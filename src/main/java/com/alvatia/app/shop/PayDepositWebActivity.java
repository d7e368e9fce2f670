/*
 * Builds a target address, exchanges it through UserLogic for a logged-in web url, and loads that
 * url in the base web view. Messages from the page go to handleMessage, which turns a deposit
 * request into a bond order through ShopLogic and hands the order id to PayLogic's cashier. A
 * local broadcast receiver, registered in onCreate and unregistered in onDestroy, closes the
 * screen when payment is reported finished. localBroadcastManager is the state shared between
 * these two lifecycle methods, so registration and unregistration must stay paired.
 */
package com.alvatia.app.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.BroadcastConstantUtil;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.model.shop.CreateBondOrderRequest;
import com.alvatia.model.shop.CreateBondOrderResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import org.json.JSONObject;

/**
 * 缴纳诚信保证金页面。打开 url（没有时打开保证金缴纳页，带上 price）；页面发来 payDeposit / payArrearsForDeposit
 * 时按金额生成保证金订单并进入收银台，收到支付完成广播后关闭。
 */
@Route(path = "/app/pay_deposit_web_activity")
public class PayDepositWebActivity extends ZbjBaseWebActivity {

    /**
     * Page name appended to Config.JAVA_WEB_BASE_RUL, used only when no url extra is given.
     */
    private static final String HTML_NAME = "deposit-pay.html";

    /** Amount to pay, from the route's "price" extra (may be absent). */
    private String price;

    /** Page to open instead of the deposit pay page, from the route's "url" extra. */
    private String url;

    /**
     * Set in onCreate and cleared in onDestroy after unregistering, so a later pass through
     * onDestroy skips the unregister.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        price = getIntent().getStringExtra("price");
        url = getIntent().getStringExtra("url");
        mBaseTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mBaseTopTitleView.setMiddleText(getString(R.string.pay_deposit_title));
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered before the web login request starts, so a pay-finished broadcast that arrives
        // at any point while this screen exists is caught.
        localBroadcastManager.registerReceiver(mReceiver, new IntentFilter(BroadcastConstantUtil.NOTIFY_PAY_FINISHED));
        commonWebLogin(getTargetUrl());
    }

    /**
     * A non-empty url extra always wins. Otherwise the deposit page is used, with price as the
     * amount query. Example: price "200" gives the base plus "deposit-pay.html?amount=200", while
     * an empty or absent price gives the bare page.
     */
    private String getTargetUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String target = Config.JAVA_WEB_BASE_RUL + HTML_NAME;
        return TextUtils.isEmpty(price) ? target : target + "?amount=" + price;
    }

    /**
     * Shows a loading dialog until the server answers. Only result code 0 loads the returned url.
     * On any other code the dialog is dismissed and the web view stays empty.
     */
    private void commonWebLogin(String targetUrl) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(targetUrl);
        new UserLogic(this).getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData result) {
                progress.dismisLoading();
                if (result.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) result.getResponseInnerParams();
                    // The listener routes every page message to handleMessage and replaces the top
                    // title with each non-empty page title. An empty title keeps the title set in
                    // onCreate.
                    mBaseWebView.setData(response.getUrl(), new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String message) {
                            handleMessage(message);
                        }

                        @Override
                        public void onTitle(String title) {
                            if (!TextUtils.isEmpty(title)) {
                                mBaseTopTitleView.setMiddleText(title);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Expects JSON with functionName and an optional params object. The amount comes from
     * params.amount, else from the price extra, else "0". Example: {"functionName":"payDeposit"}
     * with price "50" creates an order for 50.0. Other function names are ignored. Malformed JSON
     * or a non-numeric amount throws inside the try and is only printed, so no order is made.
     */
    void handleMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String functionName = jsonObject.optString("functionName");
            if ("payDeposit".equals(functionName) || "payArrearsForDeposit".equals(functionName)) {
                JSONObject params = jsonObject.optJSONObject("params");
                String amount = params == null ? "" : params.optString("amount");
                if (TextUtils.isEmpty(amount)) {
                    amount = TextUtils.isEmpty(price) ? "0" : price;
                }
                createBondOrder(Double.parseDouble(amount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a bond order for the amount. On result code 0, the returned order id, turned into a
     * string, opens the cashier through PayLogic. On any other code nothing happens and the page
     * stays as it is.
     */
    private void createBondOrder(double amount) {
        CreateBondOrderRequest request = new CreateBondOrderRequest();
        request.setAmount(amount);
        new ShopLogic(this).createBondOrder(request, new ZBJCallback<CreateBondOrderResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    CreateBondOrderResponse response = (CreateBondOrderResponse) zbjResponseData.getResponseInnerParams();
                    new PayLogic(null).goPay(PayDepositWebActivity.this, "" + response.getOrderId(), null);
                }
            }
        });
    }

    /**
     * The action is checked again although the filter admits only NOTIFY_PAY_FINISHED. Finishing
     * here is the only way this screen closes after a payment.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastConstantUtil.NOTIFY_PAY_FINISHED.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(mReceiver);
            localBroadcastManager = null;
        }
        super.onDestroy();
    }
}
