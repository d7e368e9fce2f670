/*
 * Web screen that builds a request URL from the launching extras, the signed-in user and the
 * current conversation partner, then loads it through a login-wrapping helper. getBundleData
 * gathers the ids and then calls commonWebLogin, so the page loads only when extras are present.
 * The left title button goes back in the web view, and the right one copies the current page
 * address to the clipboard.
 */
package com.alvatia.witkey.im.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.witkey.im.R;

/**
 * 代发需求
 */
public class PlaceSendDemandWebActivity extends ZbjBaseWebActivity{
    private String mBuyerIdStr; // 客户id
    private String mConsultantIdStr; // 顾问id
    private String mAdviserOrderIdStr; // 顾问订单id
    private String mUrl; // Url
    /**
     * These keys also serve as query parameter names in the URL. BUYER_ID is not read from the
     * extras; the buyer id comes from the conversation cache.
     */
    public static final String BUYER_ID = "employerId";
    public static final String CONSULTANT_ID = "consultantId";
    public static final String ADVISER_ORDER_ID = "adviserOrderId";
    public static final String URL = "url";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        getBundleData();
    }

    private void getBundleData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // When the cache holds no id the field stays null, and string concatenation then
            // writes the text "null" into the employerId parameter.
            if(!TextUtils.isEmpty(ImTargetConversationCache.getInstances().getZbjId())){
                mBuyerIdStr = ImTargetConversationCache.getInstances().getZbjId();
            }
            mConsultantIdStr = bundle.getString(CONSULTANT_ID);
            mAdviserOrderIdStr = bundle.getString(ADVISER_ORDER_ID);
            // Defaults to an empty string, so a missing url extra leaves only the query part.
            mUrl = bundle.getString(URL, "");
            commonWebLogin();
        }
    }

    private void initView(){
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("代发需求");

        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {

                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View v) {
                ClipboardManager cmb = (ClipboardManager) PlaceSendDemandWebActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the web view's current URL, which can differ from the first one loaded
                // once the page has navigated.
                cmb.setText(mBaseWebView.getUrl());
                ToastUtils.show(PlaceSendDemandWebActivity.this, "复制成功");
            }
        });
    }

    private void commonWebLogin(){
        // For a base url "U" this gives "U?shopId=<user
        // id>&employerId=<buyer>&consultantId=<consultant>&adviserOrderId=<order>&taskSource=4".
        // The string is then wrapped by Util.generateCommonLoginUrl before loading.
        String url = mUrl+"?shopId=" + UserCache.getInstance().getUser().getUser_id()
                + "&" + BUYER_ID + "=" + mBuyerIdStr + "&" +
                CONSULTANT_ID + "=" + mConsultantIdStr + "&" + ADVISER_ORDER_ID + "=" + mAdviserOrderIdStr + "&taskSource=4";

        mBaseWebView.setData(Util.generateCommonLoginUrl(url), new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onMessage(String message) {

            }
            @Override
            public void onTitle(String title) {
                // Each page title reported by the web view replaces the fixed "代发需求" heading set
                // in initView.
                mBaseTopTitleView.setMiddleText(title);
            }
        });
    }
}
