/*
 * Hosts a shop label page inside the base web activity. The route's url argument, injected by
 * ARouter, is turned into an absolute address under the base web URL, wrapped for common login and
 * loaded. Messages posted from the page arrive as JSON, and a functionName of certified starts
 * real-name verification. When verification succeeds, the cached user is updated and the page is
 * reloaded.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.mine.R;

/**
 * 店铺标签
 */
public class ShopLabelWebActivity extends ZbjBaseWebActivity {

    /**
     * Relative path set by ARouter injection. initView replaces it with the full address and falls
     * back to HTML_NAME when it is empty.
     */
    @Autowired
    public String url;
    private ZBJLoadingProgress progress;
    private final String HTML_NAME = "shop-label-operate.html";
    private UserLogic mUserLogic;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before initView, which reads url.
        ARouter.getInstance().inject(this);
        initView();
    }
    
    private void initView() {
        mUserLogic = new UserLogic(this);
        mBaseTopTitleView.setMiddleText("店铺标签");
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setCloseVisibleState(false);
        if (TextUtils.isEmpty(url)) {
            url = Config.JAVA_WEB_BASE_RUL + HTML_NAME;
        } else {
            url = Config.JAVA_WEB_BASE_RUL + url;
        }
        commonWebLogin();
        mBaseWebView.setLoadStateListener(new ZbjWebView.ZbjWebLoadStateListener() {
            @Override
            public void onPageStarted(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (progress != null) {
                    progress.dismisLoading();
                }
            }
        });

        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // The back arrow is handed to the web view's goBackView rather than calling finish
                // here.
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    
    private void commonWebLogin() {
        // Only this first load goes through the login wrapper; the refresh in realName reuses the
        // unwrapped url field.
        String finalUrl = Util.generateCommonLoginUrl(url);
        loadWeb(finalUrl);
    }

    private void loadWeb(String url) {
        mBaseWebView.setData(url, new ZbjWebView.ZbjWebViewListener() {

            @Override
            public void onMessage(String data) {
                handleMessage(data);
            }

            @Override
            public void onTitle(String data) {
                // Page titles replace the header text, but an empty title keeps the current one.
                if (!TextUtils.isEmpty(data)) {
                    mBaseTopTitleView.setMiddleText(data);
                }
            }
        });
    }

    /**
     * A message that is not valid JSON is logged and ignored, and so is any functionName other
     * than certified.
     */
    private void handleMessage(String data) {
        try {
            JSONObject object = JSONObject.parseObject(data);
            String functionName = object.getString("functionName");
            if ("certified".equals(functionName)) {
                realName(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    

    private void realName(final Context mContext) {
        ZBJRealNameUtils.getInstance().doZBJRealName(this, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                // When a user is cached, its real-name status is set to 2; the page is then
                // reloaded from the full url.
                UserInfo userInfo = UserCache.getInstance().getUser();
                if(userInfo != null){
                    userInfo.setRealstatus(2);
                }
                ZBJToast.show(mContext, "认证成功");
                mBaseWebView.refresh(url);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSessionIDInvalid() {

                // An expired session sends the user to the login route; cancelling does nothing.
                ARouter.getInstance().build("/account/login").navigation();

            }

            @Override
            public void onFailed(int errorCode) {
                ZBJToast.show(mContext, "认证失败");
            }
        });
    }
}
