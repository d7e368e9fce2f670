/*
 * Opens a web page for placing an order for a buyer, loaded through a login-free URL.
 * getBundleData gathers the ids and base URL. commonWebLogin then builds a query string from them
 * and the current user's id, sends it to UserLogic.getCommonLoginWebUrl, and loads the returned
 * URL into the inherited web view. In the title bar, the left button steps back in the web view
 * and the right one copies the current page URL to the clipboard.
 */
package com.alvatia.app.im.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.witkey_utils.ToastUtils;

public class PlaceOrderWebActivity extends CommonLoginWebActivity {
    public static final String URL = "url";
    public static final String BUYER_ID = "employerId";
    public static final String CONSULTANT_ID = "consultantId";
    public static final String ADVISER_ORDER_ID = "adviserOrderId";
    /**
     * The buyer id is read from the current conversation cache rather than from the intent, and
     * stays null when the cache gives an empty id.
     */
    private String mBuyerIdStr;
    private String mConsultantIdStr;
    private String mAdviserOrderIdStr;
    private String mUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the inherited title bar and web view, so both must be set once
        // super.onCreate returns; the page is loaded only after the title bar is set up.
        initView();
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Nothing loads when the intent has no extras; a missing URL key falls back to an empty
        // base URL.
        if (bundle != null) {
            if (!TextUtils.isEmpty(ImTargetConversationCache.getInstances().getZbjId())){
                mBuyerIdStr = ImTargetConversationCache.getInstances().getZbjId();
            }

            mConsultantIdStr = bundle.getString(CONSULTANT_ID);
            mAdviserOrderIdStr = bundle.getString(ADVISER_ORDER_ID);
            mUrl = bundle.getString(URL,"");

            commonWebLogin();
        }
    }
    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("代下单");
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View view) {
                // 获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever page the web view shows at tap time, which can differ from the
                // URL built in commonWebLogin once the user navigates.
                cm.setText(mBaseWebView.getUrl());
                ToastUtils.show(PlaceOrderWebActivity.this, "复制成功", 2);
            }
        });
    }

    /**
     * 免登录带返回WebView
     */
    private void commonWebLogin(){

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(PlaceOrderWebActivity.this);
        progress.showLoading();
        // Values are joined as plain text without encoding, and null fields become the text
        // "null"; for example mUrl "X", user 7, buyer "12", consultant "3" and order "9" give
        // "X?shopId=7&employerId=12&consultantId=3&adviserOrderId=9&taskSource=4".
        String url = mUrl + "?shopId=" + UserCache.getInstance().getUser().getUser_id() + "&employerId=" + mBuyerIdStr + "&consultantId=" + mConsultantIdStr
                     + "&adviserOrderId=" + mAdviserOrderIdStr + "&taskSource=4";
        String targetUrl = url;
        CommonLoginWebRequest commonLoginWebRequest = new CommonLoginWebRequest();
        commonLoginWebRequest.setTargetUrl(targetUrl);
        new UserLogic(this).getCommonLoginWebUrl(commonLoginWebRequest, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The spinner is dismissed on every completion; on a non-zero result code no page
                // is loaded.
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0){
                    CommonLoginWebResponse commonLoginWebResponse = (CommonLoginWebResponse)zbjResponseData.getResponseInnerParams();
                    String urlStr =commonLoginWebResponse.getUrl();
                    // Both listener methods are empty, so the page title never replaces the "代下单"
                    // heading.
                    mBaseWebView.setData(urlStr ,new ZbjWebView.ZbjWebViewListener(){

                        @Override
                        public void onTitle(String title) {

                        }

                        @Override
                        public void onMessage(String messages) {

                        }

                    });
                }
            }
        });
    }
}
