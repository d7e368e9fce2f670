/*
 * Shows the community rules web page in the inherited web view, loaded from the configured base
 * URL. A fixed title is set first, then replaced by the page's own title once the web view reports
 * one. The title bar's left button and the hardware back key both call the web view's back
 * navigation.
 */
package com.alvatia.app.shop_dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.af.BaseWebActivity;
import com.alvatia.log.Log;

/**
 * 社区规章页面,标题栏显示网页title
 */
public class DynamicRulesActivity extends BaseWebActivity{

    private static String TAG = DynamicRulesActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //标题栏控制参数以及监听器
        initView();

        //加载页面
        LoadUrl();
    }

    private void LoadUrl(){

        // The page name is appended directly, with no separator added.
        String mFullUrl = Config.JAVA_WEB_BASE_RUL + "Communityrules.html";
        mBaseWebView.setData(mFullUrl, new ZbjWebView.ZbjWebViewListener() {

            @Override
            public void onTitle(String title) {

                Log.d(TAG, "----->title:" + title);
                // Null or empty titles are skipped, keeping the fixed title; others are trimmed,
                // so " 规章 " shows as "规章".
                if (mBaseTopTitleView != null
                        && !TextUtils.isEmpty(title)){

                    mBaseTopTitleView.setMiddleText(title.trim());
                }
            }

            @Override
            public void onMessage(String message) {
            }
        });
    }

    /**
     * 标题栏控制参数以及监听器
     */
    private void initView() {

        //主标题
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("社区规章");

        //标题响应
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                mBaseWebView.goBackView(false);
            }
        });

    }

    /**
     * 接管back事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag;

        //返回键,webView跳转上一页
        if(KeyEvent.KEYCODE_BACK == keyCode){
            mBaseWebView.goBackView(false);
            // Returning true consumes the back key, so the default back handling is skipped; other
            // keys go to the base class.
            flag = true;
        }else{
            flag = super.onKeyDown(keyCode, event);

        }

        return flag;
    }

}
