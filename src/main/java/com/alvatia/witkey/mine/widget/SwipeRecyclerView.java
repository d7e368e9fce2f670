/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and puts a centred tip text on top of both. A pull
 * or setRefreshing(true) goes through startRefresh to the listener's onRefresh, and scrolling down
 * to the last row calls onLoadMore. The loading and noMore flags gate these calls. The caller must
 * answer each call with complete or onError, and onNoMore stops further loads until the next
 * refresh.
 */
package com.alvatia.witkey.mine.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底加载更多的列表：setRefreshing(true) 即开始刷新并调用 onRefresh；滑到最后一项时调用
 * onLoadMore，直到 onNoMore；complete 结束本次加载；setEmptyView/setErrorView 在没有数据时显示提示。
 */
public class SwipeRecyclerView extends FrameLayout {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView tipView;
    private OnLoadListener listener;
    /**
     * True from the start of a refresh or load until complete or onError; while it is set,
     * onLoadMore does not fire again.
     */
    private boolean loading = false;
    /**
     * Set by onNoMore and cleared only by startRefresh.
     */
    private boolean noMore = false;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(GONE);
        // Added after refreshLayout, so the tip covers the list whenever it is visible.
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The cast holds for the LinearLayoutManager set above; installing another manager
                // through getRecyclerView would make it throw.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                RecyclerView.Adapter adapter = view.getAdapter();
                // Fires only on a downward scroll with the last row in view. With 20 items, a last
                // visible position of 19 >= 19 triggers one onLoadMore.
                if (dy > 0 && !loading && !noMore && listener != null && adapter != null
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Setting the indicator on SwipeRefreshLayout does not call its own refresh listener, so
     * startRefresh is called here. Passing false only hides the indicator.
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            startRefresh();
        }
    }

    /**
     * Clears noMore, so a fresh list can load further pages again.
     */
    private void startRefresh() {
        loading = true;
        noMore = false;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** 本次刷新或加载结束。 */
    public void complete() {
        loading = false;
        refreshLayout.setRefreshing(false);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Hides the tip only when the adapter has rows; with an empty list, a tip shown by
        // setEmptyView stays visible.
        if (adapter != null && adapter.getItemCount() > 0) {
            tipView.setVisibility(GONE);
        }
    }

    /** 没有更多数据，不再加载。 */
    public void onNoMore() {
        noMore = true;
    }

    /** 加载出错，下次滑到底可以再试。 */
    public void onError() {
        // noMore is left as it is, so a list that has already ended stays ended.
        loading = false;
    }

    /**
     * Shows the text over the list; complete hides it again once rows exist.
     */
    public void setEmptyView(String text) {
        tipView.setText(text);
        tipView.setVisibility(VISIBLE);
    }

    public void setErrorView() {
        setEmptyView("加载失败，下拉重试");
    }
}
