/*
 * A ListView that asks a listener for the next page once the user scrolls to the last item and the
 * rows overflow the view's height. reset() turns paging on with a page size and first page, and a
 * listener set through setAppendItemListener is needed before any request happens. On each scroll,
 * isPaging() derives the page number from adapter count divided by page size, and showFootView()
 * attaches a loading footer and calls the listener. The next adapter data change removes the
 * footer, readying the next request, and overAppend() stops paging.
 */
package com.alvatia.witkey.mine.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带分页的listView
 */
@Deprecated
public class PagingListView extends ListView implements AbsListView.OnScrollListener {

    private int lastCount = 0;//滚动到末尾时的条数
    private View showView = null;//显示结束数据的视图
    private float lastY = 0;//底部时的触摸坐标(y轴)
    private float lastX = 0;//底部时的触摸坐标(x轴)
    private boolean isTransferTouchEvent = false;
    /**
     * Any data change, such as a page arriving, removes the loading footer so the next scroll to
     * the bottom can request again.
     */
    private DataSetObserver innerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showFootView(false);//底部视图是否可见
        }

        @Override
        public void onInvalidated() {
            //do nothing
        }
    };

    /**
     * Stays -1 until reset; isPaging requires a positive value.
     */
    private int pageItemcount = -1;//一页显示条数
    private int startPageNo = 0;//起始页码
    private int nextPageNo = 0;//下一个分页
    private boolean appendEnable = false;//允许分页开关
    /**
     * When false, a page is requested only while the item count is an exact multiple of the page
     * size, that is, when the last page came back full.
     */
    private boolean remainderPaginEnable = true;//允许余数取页标志
    /**
     * Set by the first accepted request; enables the restart check at the top of isPaging.
     */
    private boolean pageTurning = false;//正在翻页标志

    private OnItemClickListener listener = null;
    private View footView = null;

    private int maxCount = 0;//最多加载的条数
    private IAppendItemListener appendItemListener = null;

    public PagingListView(Context context) {
        super(context);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PagingListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 启用分页
     * @param pageItemcount 一页item条数
     * @param startPageNo 初始页
     */
    public void reset(int pageItemcount, int startPageNo) {
        reset(pageItemcount, startPageNo, true);
    }

    /**
     * 启用分页
     * @param pageItemcount 一页item条数
     * @param startPageNo 初始页
     * @param remainderPaginEnable 是否对余数分页
     */
    public void reset(int pageItemcount, int startPageNo, boolean remainderPaginEnable) {
            this.pageItemcount = pageItemcount;
            this.startPageNo = startPageNo;
            this.remainderPaginEnable = remainderPaginEnable;

            nextPageNo = startPageNo;
            appendEnable = true;
    }

    /**
     * 禁用分页
     */
    public void overAppend() {
        appendEnable = false;
        showFootView(false);
    }

    // 是否可以分页
    private boolean isPaging() {

        // Besides answering, this advances nextPageNo, so each true result corresponds to one page
        // request.
        boolean resu = false;

        // Once paging has begun, a count that falls back to the first page's worth (10 items with
        // page size 10 and start page 1) re-enables paging and restarts numbering.
        if (pageTurning && (int)getNextPage() == startPageNo) {
            appendEnable = true;
            nextPageNo = startPageNo;
        }

        if (footView != null && appendEnable && pageItemcount > 0 && nextPageNo >= 0 && getAdapter() != null && getChildCount() > 0) {
            int childCount = getChildCount();
            // Proceeds only when the adapter holds at least as many rows as are attached as
            // children.
            if (getAdapter().getCount() >= childCount) {
                double pageN = getNextPage();
                // 获取当前进度
                if (pageN == (int) pageN || remainderPaginEnable) {
                    // With page size 10 and 20 items, pageN is 2.0: a nextPageNo below 3 becomes
                    // 3, and one of 3 or more is incremented; 25 items give 2.5, accepted only
                    // with remainderPaginEnable, and the same floor of 3.
                    if ((int)pageN + 1 <= nextPageNo) {
                        nextPageNo ++;
                    } else if ((int)pageN + 1 > nextPageNo) {
                        nextPageNo = (int)pageN + 1;
                    }
                    resu = true;
                    pageTurning = true;
                }
            }
        }

        return resu;
    }

    // 获取下页进度
    private double getNextPage() {
        // Item count divided by page size as a double, so a fractional part marks a partial last
        // page; the result is 0 without an adapter.
        double result = 0;
        if (getAdapter() != null) {
            int total = getAdapter().getCount();
            result = ((double) total / (double) pageItemcount);
        }
        return result;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // On these versions, briefly adding the footer before setAdapter makes ListView wrap the
        // adapter for footers, so showFootView can add the footer later.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            addFooterView(footView);
            super.setAdapter(adapter);
            removeFooterView(footView);
        } else {
            super.setAdapter(adapter);
        }

        if (adapter == null) {
            return;
        }

        try {
            // Unregistering first keeps the observer from being registered twice when the same
            // adapter is set again; unregistering an observer that was never registered throws,
            // hence the catch.
            adapter.unregisterDataSetObserver(innerObserver);
        } catch (Exception ignored) {
        }
        adapter.registerDataSetObserver(innerObserver);
        lastCount = adapter.getCount();
    }

    @Override
    public void setOnItemClickListener(@Nullable final OnItemClickListener listener) {

        this.listener = listener;
        // Clicks on the footer or on showView never reach the caller's listener.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    if (view != showView && view != footView) {
                        listener.onItemClick(parent, view, position, id);
                    }
                }
            }
        });
    }

    private void init() {
        // The list is its own scroll listener; a later setOnScrollListener call by a caller would
        // replace it and stop paging.
        buildFootView();
        setOnScrollListener(this);
    }

    public void setAppendItemListener(IAppendItemListener appendItemListener) {
        this.appendItemListener = appendItemListener;
    }

    /**
     * Replaces the default footer; the click filter and the footer checks compare against
     * whichever view is current.
     */
    public void setFootView(View footView) {
        this.footView = footView;
    }

    private void buildFootView() {
        if (footView == null) {
            int height = dp2px(50);
            LinearLayout footerContainer = new LinearLayout(getContext());
            AbsListView.LayoutParams ll = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
            footerContainer.setLayoutParams(ll);
            footerContainer.setOrientation(LinearLayout.HORIZONTAL);
            footerContainer.setGravity(Gravity.CENTER);
            footerContainer.setBackgroundColor(Color.rgb(224,224,224));

            ProgressBar pb = new ProgressBar(getContext());
            LinearLayout.LayoutParams pbll = new LinearLayout.LayoutParams((int)(height * 0.7), (int)(height * 0.7));
            pbll.rightMargin = 10;
            pb.setLayoutParams(pbll);
            footerContainer.addView(pb);

            TextView foot = new TextView(getContext());
            LinearLayout.LayoutParams fll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            foot.setLayoutParams(fll);
            foot.setText("loading...");
            foot.setTextColor(Color.rgb(36,36,36));
            foot.setTextSize(12f);
            footerContainer.addView(foot);
            footView = footerContainer;
        }
    }

    /**
     * Sum of the attached rows' measured heights; paging only starts when this exceeds the list's
     * own height, so a list that fits on screen never asks for more.
     */
    private int getAllChildHeightTotal() {
        int th = 0;
        for (int i = 0; i < getChildCount(); i ++) {
            th = th + getChildAt(i).getMeasuredHeight();
        }
        return th;
    }

    //加载底部视图
    private void showFootView(boolean flag) {
        if (flag) {
            // Skips when the footer is already the last child; otherwise it attaches the footer
            // and asks the listener for nextPageNo, which isPaging has just advanced.
            if (!hasFootView() && getAllChildHeightTotal() > getMeasuredHeight()) {
                this.addFooterView(footView);
                appendItemListener.onAppending(getAdapter(), nextPageNo);
            }
        } else {
            if (null != footView) {
                this.removeFooterView(footView);
            }
        }
    }

    // 是否正在显示结束视图
    private boolean hasEndView() {
        boolean resu = false;

        View temp = this.getChildAt(this.getChildCount() - 1);
        if (temp == showView) {
            resu = true;
        }
        return resu;
    }

    // 是否正在显示底部视图
    private boolean hasFootView() {
        boolean resu = false;
        View temp = this.getChildAt(this.getChildCount() - 1);
        if (temp == footView) {
            resu = true;
        }
        return resu;
    }

    // 判断是否滚动到底部
    private boolean isLastItem() {
        boolean resu = false;
        if (this.getChildCount() > 0 && getAdapter().getCount() == this.getLastVisiblePosition() + 1) {
            resu = true;
        }
        return resu;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Every scroll callback rechecks the conditions; isPaging runs only when the listener is
        // set, no footer shows, the last item is visible and the rows overflow.
        if (null != appendItemListener) {

            if (!hasFootView() && isLastItem() && getAllChildHeightTotal() > getMeasuredHeight()) {

                // 滚动到底部，加载更多页面
                if (isPaging()) {
                    showFootView(true);
                }
            }
        }
    }

    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 50 dp at density 3.0 gives 150.5, truncated to 150.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Receives the adapter and the page number to load; the footer stays until the adapter reports
     * a change or overAppend is called.
     */
    public interface IAppendItemListener {
        void onAppending(ListAdapter adapter, int pageNo);
    }
}
