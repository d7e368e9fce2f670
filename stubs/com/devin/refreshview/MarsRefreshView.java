// Stand-in for devin refreshview (com.devin:mars-refresh) MarsRefreshView: a SwipeRefreshLayout around a
// RecyclerView whose adapter is wrapped with a header row and a load-more footer row; scrolling to the last
// row loads the next page, and an empty view can replace the rows.
package com.devin.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MarsRefreshView extends FrameLayout {

    private static final int TYPE_HEADER = 0x101;
    private static final int TYPE_FOOTER = 0x100;
    private static final int PAGE_SIZE = 10;
    private static final int PRE_LOAD_OFFSET = 5;

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final TextView mFooterView;
    private RecyclerView.Adapter mAdapter;
    private WrapperAdapter mWrapperAdapter;
    private View mHeaderView;
    private View mEmptyView;
    private MarsOnLoadListener mMarsOnLoadListener;
    private boolean mPageSizeEnable = true;
    private boolean mPreLoadMoreEnable;
    private boolean isComplete;
    private boolean isLoadingMore;
    private int mStartPage;
    private int mPage;

    public MarsRefreshView(Context context) {
        this(context, null);
    }

    public MarsRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(true);
            }
        });
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setTextColor(0xFFAAAAAA);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore(); // after an error the footer retries
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mPreLoadMoreEnable && dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public MarsRefreshView setLinearLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return this;
    }

    public MarsRefreshView setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mWrapperAdapter = new WrapperAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dataChanged();
            }
        });
        mRecyclerView.setAdapter(mWrapperAdapter);
        return this;
    }

    private void dataChanged() {
        isLoadingMore = false;
        if (mAdapter.getItemCount() > 0) {
            hideEmptyView();
        }
        updateFooter();
        mWrapperAdapter.notifyDataSetChanged();
    }

    public MarsRefreshView setColorSchemeColors(int... colors) {
        mSwipeRefreshLayout.setColorSchemeColors(colors);
        return this;
    }

    public MarsRefreshView addHeaderView(View header) {
        mHeaderView = header;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyDataSetChanged();
        }
        return this;
    }

    /** True: a page shorter than the page size (10) means there is no next page. */
    public MarsRefreshView setPageSizeEnable(boolean enable) {
        mPageSizeEnable = enable;
        return this;
    }

    /** True: the next page loads a few rows before the end is reached. */
    public MarsRefreshView setPreLoadMoreEnable(boolean enable) {
        mPreLoadMoreEnable = enable;
        return this;
    }

    public MarsRefreshView setMarsOnLoadListener(MarsOnLoadListener listener) {
        mMarsOnLoadListener = listener;
        return this;
    }

    /** The view keeps the page: a refresh goes back to startPage, each load-more asks for the next one. */
    public MarsRefreshView setVenusOnLoadListener(final int startPage, final VenusOnLoadListener listener) {
        mStartPage = startPage;
        mPage = startPage;
        mMarsOnLoadListener = new MarsOnLoadListener() {
            @Override
            public void onRefresh() {
                mPage = mStartPage;
                listener.onRefresh(mPage);
            }

            @Override
            public void onLoadMore() {
                mPage++;
                listener.onLoadMore(mPage);
            }
        };
        return this;
    }

    /** true shows the spinner and starts a refresh through the listener; false stops the spinner. */
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            isComplete = false;
            isLoadingMore = false;
            updateFooter();
            if (mMarsOnLoadListener != null) {
                mMarsOnLoadListener.onRefresh();
            }
        }
    }

    /** There is no next page. */
    public void onComplete() {
        isComplete = true;
        isLoadingMore = false;
        updateFooter();
    }

    /** Loading the next page failed; the footer offers to try again. */
    public void onError() {
        isLoadingMore = false;
        if (mPage > mStartPage) {
            mPage--;
        }
        mFooterView.setText("加载失败，点击重试");
    }

    public void setEmptyView(View emptyView, boolean clickToRefresh) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        ViewParent parent = emptyView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(emptyView);
        }
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (clickToRefresh) {
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRefreshing(true);
                }
            });
        }
    }

    public void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(VISIBLE);
        }
    }

    /** Shows the empty view with the given height (a pixel size or a LayoutParams constant). */
    public void showEmptyView(int height) {
        if (mEmptyView != null) {
            ViewGroup.LayoutParams params = mEmptyView.getLayoutParams();
            params.height = height;
            mEmptyView.setLayoutParams(params);
        }
        showEmptyView();
    }

    public void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
    }

    private void checkLoadMore() {
        if (mAdapter == null || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int offset = mPreLoadMoreEnable ? PRE_LOAD_OFFSET : 0;
        if (last >= mWrapperAdapter.getItemCount() - 1 - offset) {
            loadMore();
        }
    }

    private void loadMore() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        if (isComplete || isLoadingMore || mSwipeRefreshLayout.isRefreshing() || count == 0) {
            return;
        }
        if (mPageSizeEnable && count % PAGE_SIZE != 0) {
            onComplete();
            return;
        }
        isLoadingMore = true;
        updateFooter();
        if (mMarsOnLoadListener != null) {
            mMarsOnLoadListener.onLoadMore();
        }
    }

    private void updateFooter() {
        mFooterView.setText(isComplete ? "没有更多了" : isLoadingMore ? "疯狂加载中..." : "上拉加载更多");
    }

    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int headerCount() {
            return mHeaderView != null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            int count = mAdapter.getItemCount();
            return headerCount() + count + (count > 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            int adjusted = position - headerCount();
            if (adjusted >= mAdapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return mAdapter.getItemViewType(adjusted);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new RecyclerView.ViewHolder(detached(mHeaderView)) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                return new RecyclerView.ViewHolder(detached(mFooterView)) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        private View detached(View view) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
                mAdapter.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
