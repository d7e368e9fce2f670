/*
 * Full-screen web page with a title bar, opened with a URL passed in the intent extras. The page's
 * title is copied into the middle of the top bar. The back button logs a click and then moves back
 * through the web view. On destroy the web view is given an empty URL before the base class tears
 * down.
 */
package com.alvatia.app.main_frame.version;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.data_report.ZbjClickManager;

public class SplashScreenWebActivity extends ZbjBaseWebActivity {

    public static final String KEY_URL = "url";

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        // These steps use the inherited title bar and web view fields, so they run only after
        // super.onCreate.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The launching intent must carry extras, or getExtras returns null and this throws. A
        // missing url key gives an empty string.
        mUrl = this.getIntent().getExtras().getString(KEY_URL, "");

        mBaseWebView.setData(mUrl, new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onMessage(String messageBusId) {

            }

            @Override
            public void onTitle(String title) {
                // A null or empty page title clears the middle text instead of showing "null".
                SplashScreenWebActivity.this.mBaseTopTitleView.setMiddleText(TextUtils.isEmpty(title) ? ""
                        : title);
            }

        });
    }

    @Override
    protected void onDestroy() {
        if (mBaseWebView != null) {
            try {
                // Any exception here is swallowed, so super.onDestroy always runs.
                mBaseWebView.loadUrl("");
            } catch(Exception e) {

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
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                // The click is logged before navigation, so it is recorded even if going back
                // fails.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));

                mBaseWebView.goBackView(true);
            }
        });
    }

}
