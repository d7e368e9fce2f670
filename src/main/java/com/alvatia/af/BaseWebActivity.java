/*
 * Builds every web screen from one layout: a title bar over a ZbjWebView inside a
 * SwipeRefreshLayout. The refresh gesture starts disabled. The back key steps back through the
 * page history before it closes the screen.
 */
package com.alvatia.af;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;

import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.tencent.smtt.sdk.WebView;
import com.alvatia.witkey.R;

/**
 * Base of the app's web screens: a title bar (mBaseTopTitleView) over a ZbjWebView
 * (mBaseWebView) in a pull-to-refresh container, off until enableRefresh(true). A pull calls
 * onRefreshWeb(). The back key walks the web history first.
 */
public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Subclasses set the title text through this view.
     */
    protected TopTitleView mBaseTopTitleView;
    /**
     * Subclasses load pages into this view. onKeyDown also reads it to decide whether back
     * navigates or closes.
     */
    protected ZbjWebView mBaseWebView;
    /**
     * Private, so subclasses reach it only through enableRefresh.
     */
    private SwipeRefreshLayout mBaseRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.base_web_activity);
        mBaseTopTitleView = (TopTitleView) findViewById(R.id.base_web_top_title);
        mBaseWebView = (ZbjWebView) findViewById(R.id.base_web_view);
        mBaseRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_web_refresh);
        // Disabled by default, so a pull does nothing until a subclass calls enableRefresh(true).
        mBaseRefreshLayout.setEnabled(false);
        mBaseRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshWeb();
                // The spinner is cleared as soon as onRefreshWeb returns, whether or not the page
                // has finished reloading.
                mBaseRefreshLayout.setRefreshing(false);
            }
        });
    }

    /** Turns pull-to-refresh of the page on or off. */
    protected void enableRefresh(boolean enable) {
        // Valid only after onCreate has run, because the layout is null before that.
        mBaseRefreshLayout.setEnabled(enable);
    }

    /** Called on a pull when refresh is enabled. */
    protected void onRefreshWeb() {
    }

    /** Called when a page has loaded; subclasses that follow the page's load state call it. */
    protected void pageFinished(WebView view, String url) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers a press arriving before onCreate has found the view. When the page
        // has no history, the key falls through to the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBaseWebView != null && mBaseWebView.canGoBack()) {
            mBaseWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
