/*
 * Opens the user's own shop detail page in the inherited web view. onCreate sets up the title bar
 * and then calls commonWebLogin, which shows a progress dialog, asks UserLogic for a URL of type
 * "1" with an empty target URL, and loads the returned URL when the result code is 0.
 */
package com.alvatia.app.shop;

import android.os.Bundle;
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

/**
 * 详情页面
 */
public class ShowMyShopWebActivity extends ZbjBaseWebActivity {

    /**
     * Created at field initialization with this activity as its context, before onCreate runs.
     */
    private UserLogic mUserLogic = new UserLogic(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        commonWebLogin();
    }

    private void initView() {
        // mBaseTopTitleView and mBaseWebView are inherited from ZbjBaseWebActivity and are used
        // here only after super.onCreate.
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("店铺详情");
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // Back steps through the web view's history via goBackView(false) instead of
                // closing the activity directly.
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }


    private void commonWebLogin() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setUrlType("1");
        request.setTargetUrl("");
        mUserLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The dialog is dismissed whatever the outcome; on a nonzero code nothing is
                // loaded and no error is shown.
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse responseInnerParams = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = responseInnerParams.getUrl();

                    // Both listener callbacks are empty, so page messages and titles are ignored.
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String mess) {

                        }

                        @Override
                        public void onTitle(String title) {

                        }
                    });

                }
            }
        });
    }

}
