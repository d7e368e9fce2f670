/*
 * Fragment that shows a web page inside a pull-to-refresh layout. onViewCreated wires the views
 * and then calls fullViewByDataForFrist at once, which loads whatever url holds at that moment
 * after passing it through Util.generateCommonLoginUrl, so setUrl belongs before the view is
 * created. A refresh, whether started by a swipe, by onGlobalRefresh or by a direct call, scrolls
 * to the top, shows the spinner and reloads; the page-finished callback hides the spinner again.
 */
package com.alvatia.witkey.forum.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.ZbjWebView;
import com.renratia.client.base.BaseFragment;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.widget.ZClubPageWebView;

public class CommonWebFragment extends BaseFragment {

    private ZClubPageWebView mWebView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean         isFirstLoaded;
    private String url = null;

    @Override
    protected void fullViewByDataForFrist() {
        // Does nothing when the fragment is not attached; with a null or empty url nothing loads
        // and the spinner is not started.
        if (isAdded() ) {

            if (!TextUtils.isEmpty(url)){
                mSwipeRefreshLayout.setRefreshing(true);
                // Both listener callbacks are empty, so page messages and titles have no effect
                // here.
                mWebView.setData(Util.generateCommonLoginUrl(url), new ZbjWebView.ZbjWebViewListener() {
                    @Override
                    public void onMessage(String message) {

                    }

                    @Override
                    public void onTitle(String title) {

                    }
                });
            }
        }
    }

    /**
     * Returns a fresh instance whose url is null until setUrl is called.
     */
    public static CommonWebFragment getInstance() {
        return new CommonWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onGlobalRefresh() {
        // Only an attached fragment that is currently visible to the user reloads, so hidden pages
        // skip global refreshes.
        if (isAdded() && getUserVisibleHint()) {
            refresh();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bundle_forum_fragment_club, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        fullViewByDataForFrist();
    }


    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.module_forum_club_sf);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.bundle_forum_0077FF);
        mWebView = (ZClubPageWebView) view.findViewById(R.id.forum_web_view);
        // Reports that the child can scroll up whenever the page sits below its top, so a
        // pull-down scrolls the page, and a refresh starts only once getWebScrollY is 0.
        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {

                return mWebView.getWebScrollY() > 0;
            }
        });
        mWebView.setLoadStateListener(new ZbjWebView.ZbjWebLoadStateListener() {
            @Override
            public void onPageStarted(WebView webView, String s) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Stops the spinner started by fullViewByDataForFrist or refresh once the page has
                // finished loading.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public void refresh() {
        // Scrolls the page back to its top before reloading; this method uses the views, so it can
        // only run after initView has assigned them.
        mWebView.scrollTo(0, 0);
        mSwipeRefreshLayout.setRefreshing(true);
        mWebView.reload();
    }
}
