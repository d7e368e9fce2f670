/*
 * A ListView that hands pull-to-refresh and load-more to a SmartRefreshLayout supplied from
 * outside through setRefreshLayout; until one is supplied, the enable flags and listeners are only
 * stored. On the first setRefreshLayout call, the stored listeners are bound to the layout. Every
 * call applies the stored flags. Setters called after that bind to the layout at once. Listeners
 * come in two styles: one IXListViewListener for both events, or a separate OnRefreshListener and
 * OnLoadMoreListener. For each event, whichever was bound to the layout last is the one that
 * fires. Adding a header detaches the current adapter and then attaches it again.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClimbListView extends ListView {

    /**
     * Refresh starts enabled and load-more disabled. Both values are kept here so setRefreshLayout
     * can apply them to a layout supplied later.
     */
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;

    /**
     * These record which listener setters have run, so setRefreshLayout knows what to bind.
     * hasSetRefreshLayout limits that binding to the first layout supplied.
     */
    private boolean hasSetXListViewListener = false;
    private boolean hasSetOnRefreshListener = false;
    private boolean hasSetOnLoadMoreListener = false;
    private boolean hasSetRefreshLayout = false;

    private IXListViewListener mListViewListener;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private SmartRefreshLayout mRefreshLayout;
    // 添加头部时暂存当前adapter，添加后重新设置
    private ListAdapter mAdapter;

    public ClimbListView(Context context) {
        super(context);
        init();
    }

    public ClimbListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClimbListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    /**
     * Stores the flag and forwards it if a layout exists; otherwise setRefreshLayout applies it
     * later.
     */
    public void setPullRefreshEnable(boolean enable) {
        enableRefresh = enable;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(enableRefresh);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enableLoadMore = enable;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadmore(enableLoadMore);
        }
    }

    /**
     * Without a layout this does nothing; autoRefreshNotShowHeader calls the listener directly
     * instead.
     */
    public void autoRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    // 不显示header，直接触发刷新监听
    public void autoRefreshNotShowHeader() {
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    public void autoLoadmore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoLoadmore();
        }
    }

    /**
     * Calls onLoadMore of the IXListViewListener with no footer animation. A listener set through
     * setOnLoadMoreListener is not reached here.
     */
    public void autoRefreshNotShowFooter() {
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * A delay of 0 makes the layout finish the refresh at once.
     */
    public void stopRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(0);
        }
    }

    public void stopLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore(0);
        }
    }

    /**
     * The lambdas read the field when the event fires, so a later call that replaces the listener
     * takes effect. Binding here replaces any OnRefreshListener or OnLoadMoreListener already
     * bound to the layout.
     */
    public void setXListViewListener(IXListViewListener l) {
        this.mListViewListener = l;
        hasSetXListViewListener = true;
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                if (mListViewListener != null) {
                    mListViewListener.onRefresh();
                }
            });
            mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
                if (mListViewListener != null) {
                    mListViewListener.onLoadMore();
                }
            });
        }
    }

    // 非特殊情况不建议使用此方法
    public void setRefreshLayout(SmartRefreshLayout mRefreshLayout) {
        // The argument must not be null, because it is used right away to apply the stored flags.
        this.mRefreshLayout = mRefreshLayout;
        mRefreshLayout.setEnableRefresh(enableRefresh);
        mRefreshLayout.setEnableLoadmore(enableLoadMore);
        // Binding the stored listeners happens only on the first layout; a second call applies the
        // flags but keeps the new layout's own listeners.
        if (hasSetXListViewListener && !hasSetRefreshLayout && mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                if (mListViewListener != null) {
                    mListViewListener.onRefresh();
                }
            });
            mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
                if (mListViewListener != null) {
                    mListViewListener.onLoadMore();
                }
            });
        }
        // This runs after the IXListViewListener block, so a separately set refresh listener
        // overrides it for refresh. The load-more block below does the same for load-more.
        if (hasSetOnRefreshListener && !hasSetRefreshLayout && mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            });
        }
        if (hasSetOnLoadMoreListener && !hasSetRefreshLayout && mRefreshLayout != null) {
            mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
        hasSetRefreshLayout = true;
    }

    /**
     * The lambda captures the parameter, which shadows the field, so the listener passed here is
     * the one called.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        hasSetOnRefreshListener = true;
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        hasSetOnLoadMoreListener = true;
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void addHeaderView(View v) {
        // Once a header exists, getAdapter returns a HeaderViewListAdapter wrapper, so it is
        // unwrapped to reach the caller's adapter before detaching. Setting the adapter again
        // afterwards lets ListView wrap it with the new header. If no adapter is set, mAdapter
        // keeps its previous value, which is null until one was stored, and that value is set
        // again.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter != null) {
            mAdapter = adapter;
            setAdapter(null);
        }
        super.addHeaderView(v);
        setAdapter(mAdapter);
    }

    /**
     * Same detach, add, reattach sequence as the single-argument form, with header data and
     * selectability passed through.
     */
    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter != null) {
            mAdapter = adapter;
            setAdapter(null);
        }
        super.addHeaderView(v, data, isSelectable);
        setAdapter(mAdapter);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * A single callback for both refresh and load-more, bound by setXListViewListener.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

}
