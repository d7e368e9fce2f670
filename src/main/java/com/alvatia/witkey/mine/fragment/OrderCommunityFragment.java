/*
 * Shows the order list web page inside a swipe-to-refresh container. On view creation the page is
 * loaded through a common-login URL whose host depends on Config.type. A swipe scrolls the web
 * view to the top and reloads it, and the spinner started by either path is stopped when a page
 * finishes loading. The Callback interface declares pay and cancel-pay actions for an order.
 */
package com.alvatia.witkey.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.OpenNewWebView;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.witkey.bespeak.common.OrderInfoNew;
import com.alvatia.witkey.mine.R;

/**
 * 我的需求发现
 */
public class OrderCommunityFragment extends Fragment {
    private OpenNewWebView mZbjWebView;
    /**
     * Public, so code outside the fragment can reach the refresh container.
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_biz_my_frg_layout_refresh, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        commonWebLogin();
    }

    private void init(View parentView) {
        mZbjWebView = (OpenNewWebView) parentView.findViewById(R.id.zbjwebview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.order_community_sf);
        mSwipeRefreshLayout.setColorSchemeResources(R.color._0077ff);
        // A swipe starts a refresh only when the web view is scrolled to the top; any positive
        // scrollY leaves the gesture to the page.
        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return mZbjWebView.getScrollY() > 0 ? true : false;
            }
        });
        mZbjWebView.setLoadStateListener(new ZbjWebView.ZbjWebLoadStateListener() {
            @Override
            public void onPageStarted(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Clears the spinner started by refresh or commonWebLogin once the page has
                // loaded.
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

    /**
     * Scrolls to the top before reloading, so the reloaded page starts at its top.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        if (mZbjWebView != null) {
            mZbjWebView.scrollTo(0, 0);
            mZbjWebView.reload();
        }
    }

    /**
     * The spinner is shown before loading starts and is stopped in onPageFinished. Config.type 4
     * selects the production host and any other value selects the test host, and either address is
     * wrapped by Util.generateCommonLoginUrl. The web listener ignores messages and titles.
     */
    private void commonWebLogin() {
        mSwipeRefreshLayout.setRefreshing(true);
        String preUrl;
        if (Config.type == 4) { //线上域名
            preUrl = "https://m.app.example/order/orderlist";
        } else { //开发，测试线域名
            preUrl = "https://m.app-test.example/order/orderlist";
        }
        mZbjWebView.setData(Util.generateCommonLoginUrl(preUrl), new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onTitle(String title) {

            }
        });
    }

    /**
     * 社区订单列表的支付与取消支付操作。
     */
    public interface Callback {
        void onPay(OrderInfoNew orderInfo);

        void onCancelPay(OrderInfoNew orderInfo);
    }
}
