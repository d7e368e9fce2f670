/*
 * Opens the page given by the "url" extra after exchanging it through UserLogic's
 * getCommonLoginWebUrl for the url the server returns, then loads that url in the base web view.
 * Messages from the page are parsed as JSON; a navigateTo call with an address and coordinates
 * routes to a map screen through ARouter, and page titles replace the title bar text. Nothing is
 * requested or loaded when the extra is missing or empty.
 */
package com.alvatia.app.MessageBox;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import org.json.JSONObject;

public class NoticeDetailWebActivity extends ZbjBaseWebActivity {

    /**
     * Target url taken from the extras; it is only sent to the server, and the page shown is the
     * url in the server's response.
     */
    private String URL;
    private UserLogic mUserLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            URL = bundle.getString("url");
            if (!TextUtils.isEmpty(URL)) {
                // The back image and the url exchange only happen for a non-empty url.
                mBaseTopTitleView.setLeftImage(R.drawable.img_back);
                commonWebLogin();
            }
        }
    }

    private void commonWebLogin() {
        mUserLogic = new UserLogic(this);
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(URL);
        mUserLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // On a non-zero result code nothing is loaded.
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    loadWeb(finalUrl);
                }
            }
        });
    }

    private void loadWeb(String finalUrl) {
        mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onMessage(String message) {
                if (!TextUtils.isEmpty(message)) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String functionName = jsonObject.optString("functionName", "");
                        // getJSONObject throws when params is absent; the catch below absorbs
                        // this, so such a message is ignored.
                        JSONObject params = jsonObject.getJSONObject("params");
                        // Only navigateTo is handled; any other function name is ignored without
                        // error.
                        switch (functionName) {
                            case "navigateTo":
                                String address = params.optString("address", "");
                                // Missing coordinates default to 0.
                                double latitude = params.optDouble("latitude", 0);
                                double longitude = params.optDouble("longitude", 0);
                                ARouter.getInstance().build("/bundle_forum/map")
                                        .withString("title", address)
                                        .withDouble("lat", latitude)
                                        .withDouble("lon", longitude)
                                        .navigation();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTitle(String title) {
                // An empty title keeps the previous title text.
                if (!TextUtils.isEmpty(title)) {
                    mBaseTopTitleView.setMiddleText(title);
                }
            }
        });
    }
}
