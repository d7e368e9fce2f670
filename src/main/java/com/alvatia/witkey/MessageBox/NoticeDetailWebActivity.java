/*
 * Opens a notice detail page in the base web view. The "url" extra is sent through UserLogic, and
 * the URL the server returns is loaded only when the result code is 0; with no non-empty extra,
 * nothing loads. After loading, the page's title replaces the top title, and JSON messages from
 * the page are parsed, where "navigateTo" opens the map route with the given address and
 * coordinates.
 */
package com.alvatia.witkey.MessageBox;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;

import org.json.JSONObject;

public class NoticeDetailWebActivity extends ZbjBaseWebActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView();
    }

    private String URL;

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The launching intent must put the target address under "url".
            URL = bundle.getString("url");
            if (!TextUtils.isEmpty(URL)) {
                mBaseTopTitleView.setLeftImage(R.drawable.img_back);
                commonWebLogin();
            }
        }
    }

    // 定义一个UserLogic
    private UserLogic mUserLogic;
    private void commonWebLogin() {
        mUserLogic = new UserLogic(this);
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(URL);
        mUserLogic.getCommonLoginWebUrl(request,new ZBJCallback<CommonLoginWebResponse>(){

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // On a non-zero result code, nothing is loaded and the page stays blank.
                if(zbjResponseData.getResultCode() == 0){
                    CommonLoginWebResponse response = (CommonLoginWebResponse)zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    loadWeb(finalUrl);
                }
            }
        });
    }
    private void loadWeb(String finalUrl) {
        mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener(){
            @Override
            public void onMessage(String message) {
                // 解析网页传来的js消息
                if (!TextUtils.isEmpty(message)){
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // Expects messages shaped like {"functionName": ..., "params": {...}}.
                        // getJSONObject throws when params is missing, which the catch below
                        // absorbs, and unknown function names fall through the switch without
                        // effect.
                        String functionName = jsonObject.optString("functionName","");
                        JSONObject params = jsonObject.getJSONObject("params");
                        switch (functionName){
                            case "navigateTo":
                                String address = params.optString("address","");
                                // Missing coordinates default to 0, and a missing address defaults
                                // to an empty title.
                                double latitude = params.optDouble("latitude",0);
                                double longitude = params.optDouble("longitude",0);
                                ARouter.getInstance().build("/bundle_forum/map")
                                        .withString("title",address)
                                        .withDouble("lat",latitude)
                                        .withDouble("lon",longitude)
                                        .navigation();
                                break;
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTitle(String title) {
                // Empty titles are ignored, so the current title stays.
                if (!TextUtils.isEmpty(title)){
                    mBaseTopTitleView.setMiddleText(title);
                }
            }
        });
    }
}
