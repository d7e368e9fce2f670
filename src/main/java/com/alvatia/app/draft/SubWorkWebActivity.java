/*
 * Opens a web page inside the base web activity. It takes the url extra, adds the configured base
 * to relative paths, loads the page and puts the page title in the top bar. The back button goes
 * through the web view.
 */
package com.alvatia.app.draft;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;

public class SubWorkWebActivity extends ZbjBaseWebActivity {
    public static final String URL = "url";
    private String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();
        initView();
        loadUrl();
    }

    private void getBundle() {
        Bundle b = getIntent().getExtras();
        // A value starting with "http" (which also covers https) is used as-is; anything else is
        // appended to Config.JAVA_WEB_BASE_RUL. Without the extra, mUrl stays "" and loadUrl does
        // nothing.
        if (b != null && b.getString(URL) != null) {
            String theUrl = b.getString(URL);
            if (theUrl.startsWith("http")) {
                mUrl = theUrl;
            } else {
                mUrl = Config.JAVA_WEB_BASE_RUL + b.getString(URL);
            }
        }
    }

    private void initView() {
        TopTitleView titleView = mBaseTopTitleView;
        titleView.setLeftImage(R.drawable.img_back);
        titleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                // Delegates back to the web view's goBackView and finishes directly only when
                // there is no web view.
                if (mBaseWebView != null) {
                    mBaseWebView.goBackView(false);
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    private void loadUrl() {
        if (!TextUtils.isEmpty(mUrl)) {
            mBaseWebView.setData(mUrl, new ZbjWebView.ZbjWebViewListener() {
                @Override
                public void onTitle(String title) {
                    // Empty titles leave the current top-bar text in place.
                    if (!TextUtils.isEmpty(title)) {
                        mBaseTopTitleView.setMiddleText(title);
                    }
                }

                @Override
                public void onMessage(String message) {

                }
            });
        }
    }

}
