/*
 * Shows the deposit web page, reachable by its route path, and reloads it when a payment-finished
 * local broadcast arrives. onCreate sets up the title bar, registers mReceiver with
 * LocalBroadcastManager, then starts the same login-URL request used for other web screens. A
 * result code of 0 loads the returned address into mBaseWebView, and page titles replace the
 * toolbar text. The right toolbar button copies URL to the clipboard. The receiver registered in
 * onCreate is unregistered in onDestroy before the base class tears down.
 */
package com.alvatia.app.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.alvatia.witkey_utils.ToastUtils;

@Route(path = "/app/ShopDepositWebActivity")
public class ShopDepositWebActivity extends ZbjBaseWebActivity {

    /**
     * Appended to Config.JAVA_WEB_BASE_RUL to form URL.
     */
    private final String HTML_NAME = "deposit.html";

    /**
     * Set in commonWebLogin to the target address, not the address returned by the server; both
     * the copy button and the payment-refresh receiver use this value.
     */
    private String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        // The filter admits only NOTIFY_PAY_FINISHED, and registration happens before the request
        // so a broadcast during loading is still delivered.
        IntentFilter filter = new IntentFilter(
                BroadcastConstantUtil.NOTIFY_PAY_FINISHED);
        // Kept in a field so onDestroy unregisters from the same manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mReceiver, filter);
        commonWebLogin();
    }

    private void init() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("诚信保证金");
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                // This is the android.text.ClipboardManager variant, whose setText stores plain
                // text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(URL);
                ToastUtils.show(ShopDepositWebActivity.this, "复制成功", 2);
            }
        });
    }

    private void commonWebLogin() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        // Dismissed in the callback whatever the result code.
        progress.showLoading();
        URL = Config.JAVA_WEB_BASE_RUL + HTML_NAME;
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(URL);
        UserLogic userLogic = new UserLogic(this);
        userLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData result) {
                progress.dismisLoading();
                // Any non-zero code leaves the page unloaded with no message.
                if (result.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) result.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    // Messages posted by this page are ignored; only title changes are used.
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String data) {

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
     * 去交诚信保证金
     */
    private void toPayDeposit() {
        Intent intent = new Intent(
                ShopDepositWebActivity.this,
                PayDepositWebActivity.class);
        startActivity(intent);
    }

    /**
     * Reloads the web view with URL, the target address, when a payment finishes; other actions
     * fall through without effect.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastConstantUtil.NOTIFY_PAY_FINISHED.equals(action)) {
                mBaseWebView.refresh(URL);
            }
        }
    };

    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onDestroy() {
        // Clearing both fields after unregistering means a second call skips this block; any
        // exception from unregistering is discarded so super.onDestroy still runs.
        if (mReceiver != null && localBroadcastManager != null) {
            try {
                localBroadcastManager.unregisterReceiver(mReceiver);
                mReceiver = null;
                localBroadcastManager = null;
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }
}
