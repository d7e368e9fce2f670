/*
 * Web screen that takes a target URL from the intent extras and asks the server, through
 * UserLogic, for a login-wrapped version of it. It then loads the returned URL into the inherited
 * web view. A loading indicator covers the request, and the title bar's middle text follows the
 * page title the web view reports. onCreate sets the back icon, starts the request and then wires
 * the title-bar listener. onDestroy blanks the web view before the parent teardown runs.
 */
package com.alvatia.app.order.order_integration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

public class AgreeFeeWebActivity extends ZbjBaseWebActivity {
    public static final String KEY_URL = "url";

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The activity must be started with extras, since getExtras() is used without a null
        // check. A missing url key gives an empty string, and that is still sent as the target.
        mUrl = getIntent().getExtras().getString(KEY_URL, "");
        commonWebLogin();
    }
    private void commonWebLogin(){
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest webRequest = new CommonLoginWebRequest();
        webRequest.setTargetUrl(mUrl);
        new UserLogic(this).getCommonLoginWebUrl(webRequest,new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData<CommonLoginWebResponse> zbjResponseData) {
                progress.dismisLoading();
                // Only result code 0 loads a page. Any other code just dismisses the indicator and
                // leaves the web view empty.
                if(zbjResponseData.getResultCode()== 0){
                    CommonLoginWebResponse commonLoginWebResponse = zbjResponseData.getResponseInnerParams();
                    String finalUrl = commonLoginWebResponse.getUrl();
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String msg) {

                        }

                        @Override
                        public void onTitle(String title) {
                            // A null or empty title is shown as blank text rather than passed
                            // through.
                            mBaseTopTitleView.setMiddleText(TextUtils.isEmpty(title) ? "" : title);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mBaseWebView != null) {
            try {
                // Loading an empty URL stops the current page before teardown. Any exception is
                // ignored so that super.onDestroy still runs.
                mBaseWebView.loadUrl("");
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
    }

    private void initListener() {

        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                mBaseWebView.goBackView(true);
            }

            @Override
            public void onRightClick(View v) {
            }
        });

    }


}
