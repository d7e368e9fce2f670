/*
 * Screen with a back button, two title views and a WebView that loads a fixed page. onCreate sets
 * the layout and calls initViews, which finds the views, configures the WebView and loads the page
 * through setupWebView.
 */
package com.alvatia.app.screen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.witkey.R;

/**
 * 入驻列表界面
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class SettledListActivity extends BaseActivity implements View.OnClickListener {



    /**
     * 显示列表的WebView
     */
    private WebView webView;


    /**
     * 标题Bar元素一
     */
    private TextView headItem1;
    /**
     * 标题Bar元素二
     */
    private TextView headItem2;

    /**
     * Enables JavaScript and DOM storage, turns off zooming and scroll bars, and uses wide
     * viewport with overview mode so the page fits the screen width. The cache mode uses a cached
     * copy when there is one, even an expired one, before going to the network.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        String companyURL = "http://www.baidu.com";
        webView.loadUrl(companyURL);
    }

    private ImageView backBtn;
    private void initViews() {
        // 返回按钮
        backBtn = (ImageView) this.findViewById(R.id.back);
        // 标题元素一
        headItem1 = (TextView) this.findViewById(R.id.settled_head_item1);
        // 标题元素二
        headItem2 = (TextView) this.findViewById(R.id.settled_head_item2);
        // 列表View
        webView = (WebView) this.findViewById(R.id.settled_webview);
        // Runs only after webView is assigned on the line above.
        setupWebView();
        backBtn.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Tapping back simply finishes the activity; no result is set.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settled_list);
        initViews();

    }
}
