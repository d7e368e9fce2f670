/*
 * Opens a web page for a promotion after first turning its address into a logged-in link. onCreate
 * reads the relative page path and promotion id from the intent extras, then init wires the back
 * button and calls commonWebLogin. That request sends the full target URL to UserLogic. On
 * success, the returned URL is loaded into the base web view, and page titles are mirrored into
 * the top bar.
 */
package com.alvatia.app.hot_shop;

import android.os.Bundle;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

public class HotShopSeeWebActivity extends ZbjBaseWebActivity {
    /**
     * Intent extra keys: the page path appended to the web base address, and the promotion id
     * added as a query parameter.
     */
    public static final String URL ="url";
    public  static  final String HOT_ID = "hot_id";
    private String url;
    private long hot_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString(URL);
            // If the extra is absent, getLong returns 0, so the query becomes promotionId=0.
            hot_id = bundle.getLong(HOT_ID);
        }
        init();
    }
    void init() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                // The left button goes back through the web view's own navigation rather than
                // finishing the activity directly.
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Loading starts here, once the title bar listeners are in place.
        commonWebLogin();
    }


    /**
     * 通用登录web页面
     */
    private void commonWebLogin() {
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading();
            CommonLoginWebRequest request = new CommonLoginWebRequest();
            // With url "/shop" and hot_id 7, the target is Config.JAVA_WEB_BASE_RUL +
            // "/shop?promotionId=7". Any existing query in url would get a second "?".
            String url = Config.JAVA_WEB_BASE_RUL+this.url+"?promotionId="+this.hot_id;
            request.setTargetUrl(url);
            UserLogic userLogic = new UserLogic(this);
            userLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    progress.dismisLoading();
                    // The page is loaded only on a zero result code. Otherwise the loading
                    // indicator is hidden and the web view stays empty.
                    if (zbjResponseData.getResultCode() == 0) {
                        CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                        String webUrl = response.getUrl();
                        mBaseWebView.setData(webUrl, new ZbjWebView.ZbjWebViewListener() {
                            @Override
                            public void onTitle(String title) {
                                // Each title the loaded page reports replaces the top bar's middle
                                // text.
                                mBaseTopTitleView.setMiddleText(title);
                            }

                            @Override
                            public void onMessage(String msg) {

                            }
                        });
                    }

                }
            });
    }
}
