/*
 * Builds the shared web-screen layout in onCreate and forwards the web view's load callbacks to
 * the pageStarted and pageFinished hooks, which do nothing unless a subclass overrides them. The
 * views are looked up right after setContentView, so subclasses can use them once super.onCreate
 * returns. The back key goes through the web history before it reaches the activity.
 */
package com.telnoren.platform.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.telnoren.platform.R;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the web screens: a title bar (mBaseTopTitleView) and its bottom line (mLine) over a
 * ZbjWebView (mBaseWebView); currentURL holds the page a subclass shows.
 * Subclasses load their page with mBaseWebView.setData and may override pageStarted and
 * pageFinished. The back key walks the web history first.
 */
public abstract class ZbjBaseWebActivity extends ZbjBaseActivity {

    protected TopTitleView mBaseTopTitleView;
    protected ZbjWebView mBaseWebView;
    protected View mLine;
    /**
     * Only stored for subclasses; nothing in this class reads it.
     */
    protected String currentURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zbj_base_web_activity);
        mBaseTopTitleView = (TopTitleView) findViewById(R.id.base_top_title);
        mBaseWebView = (ZbjWebView) findViewById(R.id.base_web_view);
        mLine = findViewById(R.id.base_line);
        // The anonymous listener only delegates, so subclasses react to page loads by overriding
        // the hooks rather than setting a listener.
        mBaseWebView.setLoadStateListener(new ZbjWebView.ZbjWebLoadStateListener() {
            @Override
            public void onPageStarted(WebView webView, String url) {
                pageStarted(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                pageFinished(webView, url);
            }
        });
    }

    protected void pageStarted(WebView view, String url) {
    }

    protected void pageFinished(WebView view, String url) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no web history, or before the web view is bound, the key goes to the default
        // handling, which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBaseWebView != null && mBaseWebView.canGoBack()) {
            mBaseWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
