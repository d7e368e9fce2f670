/*
 * Opens the web page for giving up an order. The task id from the intent is put into a target URL,
 * UserLogic exchanges it for a logged-in URL, and that URL is loaded into the base activity's web
 * view. Messages from the page reach handleWebNew either through the web view listener or through
 * the JavaScript object registered as Android. When the page reports firstGiveUpSuccess, the
 * global order refresh flag is set and the screen closes.
 */
package com.alvatia.app.order;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.log.Log;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey_utils.ToastUtils;

import org.json.JSONObject;

/**
 * 放弃订单界面
 */
public class RefuseCRMOrderWebActivity extends ZbjBaseWebActivity {
    public static final String KEY_TASK_ID = "task_id";
    private ZBJLoadingProgress mProgress;

    private String mTaskIdStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The JavaScript bridge is registered before getBundleData starts the login request, so it
        // is in place before any page loads.
        initView();
        getBundleData();
        // This loader is separate from the one shown in commonWebLogin, and it is only dismissed
        // when a page finishes loading.
        mProgress = ZBJLoadingProgress.getLoadingObject(this);
        mBaseWebView.setLoadStateListener(new ZbjWebView.ZbjWebLoadStateListener() {
            @Override
            public void onPageStarted(WebView webView, String s) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                mProgress.dismisLoading();
            }
        });

    }



    private void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras no login request is made and the web view stays empty. A missing task id
        // becomes an empty string in the URL.
        if (bundle == null) {
            return;
        }
        this.mTaskIdStr = bundle.getString(KEY_TASK_ID, "");
        commonWebLogin();
    }

    private void initView() {
        this.mBaseWebView.addJavascriptInterface(new JsInteration(), "Android");
        this.mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        this.mBaseTopTitleView.setMiddleText("放弃订单");
        this.mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View v) {
                // Copies the page's current URL to the clipboard and confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) RefuseCRMOrderWebActivity.this.getSystemService("clipboard");
                cmb.setText(mBaseWebView.getUrl());
                ToastUtils.show(RefuseCRMOrderWebActivity.this, "复制成功", 2);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void commonWebLogin() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        // The task id is appended as it is, so for task id 88 the target ends in
        // abandon-order.html?taskId=88.
        String targetUrl = Config.JAVA_WEB_BASE_RUL+ "abandon-order.html?taskId=" + mTaskIdStr;
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(targetUrl);
        UserLogic userLogic = new UserLogic(this);
        userLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // Only result code 0 loads the page; any other code just hides the loader and
                // leaves the web view blank.
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    // Messages sent through this listener take the same path as those sent through
                    // the JavaScript bridge, and each reported page title replaces the top title.
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String message) {
                            handleWebNew(message);
                        }

                        @Override
                        public void onTitle(String s) {
                            mBaseTopTitleView.setMiddleText(s);
                        }
                    });
                }
            }
        });
    }


    public class JsInteration {
        @JavascriptInterface
        public void zbjCallNative(String message) {
            handleWebNew(message);
        }

        @JavascriptInterface
        public void onSumResult(int result) {
            Log.i("jslog", "onSumResult result=" + result);
        }
    }

    // 处理h5的回调
    private void handleWebNew(String nativeData) {
        // Empty input is ignored, and input that is not valid JSON is caught and printed. A
        // missing functionName becomes an empty string that matches no case, so only
        // firstGiveUpSuccess has any effect.
        if (TextUtils.isEmpty(nativeData)) return;
        try {
            JSONObject obj = new JSONObject(nativeData);
            String functionName = obj.optString("functionName", "");
            switch (functionName) {
                case "firstGiveUpSuccess":
                    ApplicationGlobal.isOrderNeedRefresh = true;
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
