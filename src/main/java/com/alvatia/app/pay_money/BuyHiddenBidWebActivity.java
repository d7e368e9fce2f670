/*
 * Shows the bid-hiding web page through a signed-in link and reacts to messages from that page. On
 * creation it sets up the title bar and asks the user service for a login URL aimed at the
 * hide-tender page. It then loads the returned URL into the base web view with a listener. A page
 * message named buyTenderHide opens a purchase dialog, and a local pay-finished broadcast reloads
 * the page. The receiver is registered in init and unregistered in onDestroy.
 */
package com.alvatia.app.pay_money;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.BroadcastConstantUtil;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BuyHiddenBidDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyHiddenBidWebActivity extends ZbjBaseWebActivity {
    private LocalBroadcastManager localBroadcastManager;
    private final String HIDE_HTML = "hide-tender.html";
    private final String CAMPAIGN_URL = Config.JAVA_WEB_BASE_RUL;
    private String URL;
    private ZBJLoadingProgress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Registering the receiver here pairs with the unregister in onDestroy. Without this
     * registration, pay-finished broadcasts would not reach this screen.
     */
    void init() {
        initTitleBar();
        commonWebLogin();
        IntentFilter mFilter = new IntentFilter(BroadcastConstantUtil.NOTIFY_PAY_FINISHED);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mReceiver, mFilter);
        mProgress = ZBJLoadingProgress.getLoadingObject(this);
    }

    @Override
    protected void pageFinished(WebView view, String url) {
        super.pageFinished(view, url);
        mProgress.dismisLoading();
    }

    private void initTitleBar() {
        mBaseTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("投标隐藏");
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

    /**
     * 登录并加载页面
     */
    private void commonWebLogin() {
        // The target is the configured web base address with the hide-tender page appended. It is
        // kept in URL because the receiver reloads it after payment.
        URL = CAMPAIGN_URL + HIDE_HTML;
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        final CommonLoginWebRequest commonLoginWebRequest = new CommonLoginWebRequest();
        commonLoginWebRequest.setTargetUrl(URL);
        UserLogic userLogic = new UserLogic(this);
        userLogic.getCommonLoginWebUrl(commonLoginWebRequest,
            new ZBJCallback<CommonLoginWebResponse>() {
                @Override
                public void onComplete(ZBJResponseData data) {
                    progress.dismisLoading();
                    // The page loads only when the result code is 0. For any other code the
                    // indicator is dismissed and the web view is left unloaded.
                    if (data.getResultCode() == 0) {
                        CommonLoginWebResponse loginWebResponse =
                            (CommonLoginWebResponse) data.getResponseInnerParams();
                        final String finalUrl = loginWebResponse.getUrl();
                        mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                            @Override
                            public void onMessage(String data) {
                                // Messages are parsed as JSON with a name field. Malformed JSON or
                                // a missing name throws JSONException, which is printed and
                                // otherwise ignored. Names other than buyTenderHide are dropped.
                                try {
                                    String name = new JSONObject(data).getString("name");
                                    if ("buyTenderHide".equals(name)) {
                                        showBuyHiddenBidDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onTitle(String title) {
                                // A null or empty title leaves the current title bar text in place
                                // instead of blanking it.
                                if (TextUtils.isEmpty(title)) {
                                    return;
                                }
                                mBaseTopTitleView.setMiddleText(title);
                            }
                        });
                    }
                }
            });
    }

    private void showBuyHiddenBidDialog() {
        BuyHiddenBidDialog buyHiddenBidDialog = new BuyHiddenBidDialog(this);
        buyHiddenBidDialog.show();
    }

    /**
     * 支付完成后刷新页面
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This action check repeats the filter given in init, which only admits the
            // pay-finished action.
            if (BroadcastConstantUtil.NOTIFY_PAY_FINISHED.equals(intent.getAction())) {
                mProgress.showLoading();
                // Shows the loading indicator and reloads the stored target address; pageFinished
                // dismisses the indicator once the page is done.
                mBaseWebView.refresh(URL);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // After unregistering, both fields are cleared, so the null check skips this block on any
        // later call. An exception from a receiver that was never registered is swallowed.
        if (mReceiver != null && localBroadcastManager != null) {
            try {
                localBroadcastManager.unregisterReceiver(mReceiver);
                localBroadcastManager = null;
                mReceiver = null;
            } catch (Exception e) {
                //未注册，无需任何操作
            }
        }
        super.onDestroy();
    }
}
