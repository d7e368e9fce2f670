/*
 * Web screen, reached by router path, that fetches a login-free web URL and shows it in the
 * inherited web view. On create it injects router arguments, wires the title bar back button, then
 * requests the URL. Once the page is loaded, its messages and title changes come back through
 * MessageListener. A page message named goHomePage starts the main frame activity with page index
 * 0.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.log.Log;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/promotedestservice")
public class PromoteDestserviceActivity extends ZbjBaseWebActivity {

    public static final String KEY_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(PromoteDestserviceActivity.this);
        init();
        commonWebLogin();
    }

    private void init() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                goBackView();
            }
        });
    }

    private void goBackView() {
        // The title bar back button walks the page history first and closes the screen only when
        // there is nothing left to go back to.
        if (mBaseWebView.canGoBack()) {
            mBaseWebView.goBack();
        } else {
            finish();
        }
    }

    private void handleWeb(String code) {
        try {
            // Messages are JSON objects; the name field is compared ignoring case, a missing name
            // becomes an empty string that matches nothing, and unparsable text is logged and
            // dropped.
            JSONObject jsonObject = new JSONObject(code);
            String event = jsonObject.optString("name", "");
            if ("goHomePage".equalsIgnoreCase(event)) {
                Intent intent = new Intent(this, MainFragmentActivity.class);
                // SINGLE_TOP lets an existing main frame at the top of the task receive this
                // intent instead of a new instance being created; page index 0 travels in the
                // extras as goToPageNum.
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle mybundle = new Bundle();
                mybundle.putInt("goToPageNum", 0);
                intent.putExtras(mybundle);
                startActivity(intent);
            }
        } catch (JSONException e) {
            Log.e(PromoteDestserviceActivity.class.getCanonicalName(),
                    e.toString());
        }
    }

    /**
     * 公共免登录链接地址
     */
    private void commonWebLogin() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest commonLoginWebRequest = new CommonLoginWebRequest();
        // The URL type "5" goes to the server with the request; the loading dialog closes on every
        // reply, and a non-zero result code leaves the web view empty.
        commonLoginWebRequest.setUrlType("5");
        UserLogic userLogic = new UserLogic(this);
        userLogic.getCommonLoginWebUrl(commonLoginWebRequest,
                new ZBJCallback<CommonLoginWebResponse>() {

                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        progress.dismisLoading();
                        if (zbjResponseData.getResultCode() == 0) {
                            CommonLoginWebResponse commonLoginWebResponse = (CommonLoginWebResponse) zbjResponseData
                                    .getResponseInnerParams();
                            String wapUrl = commonLoginWebResponse.getUrl();
                            try {
                                // The listener is attached together with the URL so that messages
                                // from this page reach handleWeb; any exception while loading is
                                // only logged.
                                mBaseWebView.setData(wapUrl, new MessageListener());
                            } catch (Exception e) {
                                Log.i("----wapurl-----", e.getMessage());
                            }
                        }
                    }
                });
    }

    //进入服务web交互方法抽离
    public class MessageListener implements ZbjWebView.ZbjWebViewListener {
        //进入服务网页交互页面回调
        @Override
        public void onMessage(String code) {
            handleWeb(code);
        }

        @Override
        public void onTitle(String title) {
            // Each page title reported by the web view replaces the title bar text.
            mBaseTopTitleView.setMiddleText(title);
        }
    }
}
