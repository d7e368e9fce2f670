/*
 * Opens a web page for posting a demand for a buyer, loaded through a login-free URL. The ids come
 * from the intent and the conversation cache, and commonWebLogin joins them with the current
 * user's id into a target URL. It sends that URL to UserLogic.getCommonLoginWebUrl and loads the
 * returned URL into the inherited web view. Once loaded, the page's own title replaces the
 * heading. The title bar's left button steps back in the web view, and the right button copies the
 * current URL.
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
import com.alvatia.af.BaseWebActivity;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey_utils.ToastUtils;

public class PlaceSendDemandWebActivity extends BaseWebActivity {
    public static final String URL = "url";
    public static final String BUYER_ID = "employerId";
    public static final String CONSULTANT_ID = "consultantId";
    public static final String ADVISER_ORDER_ID = "adviserOrderId";
    /**
     * Filled from ImTargetConversationCache, not the intent, and left null when the cache gives an
     * empty id.
     */
    private String mBuyerIdStr;
    private String mConsultantIdStr;
    private String mAdviserOrderIdStr;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView, so the heading and listener are in place before any page title
        // arrives; initView expects the inherited title bar to be set once super.onCreate returns.
        getBundleData();

    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no page is requested at all; a missing URL key falls back to an empty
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
        mBaseTopTitleView.setMiddleText("代发需求");
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View view) {
                // 获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the URL showing at tap time, which changes as the user navigates inside
                // the page.
                cm.setText(mBaseWebView.getUrl());
                ToastUtils.show(PlaceSendDemandWebActivity.this, "复制成功", 2);
            }
        });
    }

    /**
     * 免登录带返回WebView
     */
    private void commonWebLogin(){

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(PlaceSendDemandWebActivity.this);
        progress.showLoading();
        // Values are joined without encoding, and a null becomes the text "null"; for example mUrl
        // "Y", user 21, an empty cache id, consultant "4" and order "8" give
        // "Y?shopId=21&employerId=null&consultantId=4&adviserOrderId=8&taskSource=4".
        String url = mUrl + "?shopId=" + UserCache.getInstance().getUser().getUser_id() + "&employerId=" + mBuyerIdStr + "&consultantId=" + mConsultantIdStr
                     + "&adviserOrderId=" + mAdviserOrderIdStr + "&taskSource=4";
        String targetUrl = url;
        CommonLoginWebRequest commonLoginWebRequest = new CommonLoginWebRequest();
        commonLoginWebRequest.setTargetUrl(targetUrl);
        new UserLogic(this).getCommonLoginWebUrl(commonLoginWebRequest, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The spinner is dismissed on every completion; a non-zero result code loads
                // nothing.
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0){
                    CommonLoginWebResponse commonLoginWebResponse = (CommonLoginWebResponse)zbjResponseData.getResponseInnerParams();
                    String urlStr =commonLoginWebResponse.getUrl();
                    mBaseWebView.setData(urlStr ,new ZbjWebView.ZbjWebViewListener(){

                        @Override
                        public void onTitle(String title) {
                            // Each title the web view reports replaces the "代发需求" heading set in
                            // initView, so the heading ends up showing the loaded page's title.
                            mBaseTopTitleView.setMiddleText(title);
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
