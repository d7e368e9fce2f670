/*
 * Adds a pull-down header and a pull-up footer to a ListView and turns those pulls into onRefresh
 * and onLoadMore calls. onTouchEvent resizes the header or footer while the finger moves and, on
 * release, decides whether to start a refresh or a load. A single Scroller then animates whichever
 * part scrollTarget names back through computeScroll. The refreshing and loading flags block
 * further pulls until the owner calls refreshComplete or loadMoreComplete. The view installs
 * itself as its own scroll listener to learn totalItemCount, and forwards every scroll event to
 * the listener given to setOnScrollListener.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.alvatia.af.XListViewFooter;
import com.alvatia.af.XListViewHeader;
import com.alvatia.utils.ConvertUtils;

/**
 * 下拉刷新ListView的实现和封装
 */
public class ClimbListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Last raw Y of the gesture. -1 means no gesture is being tracked, and the value returns to -1
     * on every release.
     */
    private float lastY = -1; 
    
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;

    private boolean loadMoreEnabled = false;

    private boolean loading = false;
    private boolean footerAdded = false;

    private XListViewFooter footer;
    private XListViewHeader header;

    private RelativeLayout emptyHeader;

    /**
     * Header height in pixels that a pull must pass to start a refresh: 80dp converted in init,
     * which is 240 px at density 3.
     */
    private int refreshDistance;

    /**
     * Count from the last onScroll, which includes the header and footer rows, so totalItemCount -
     * 1 is the last row including the footer.
     */
    private int totalItemCount;

    private RefreshListener refreshListener;

    private AbsListView.OnScrollListener scrollListener;

    private Scroller scroller;

    /**
     * Values for scrollTarget that tell computeScroll whether the running animation drives the
     * header height or the footer margin.
     */
    private final static int SCROLLBACK_HEADER = 0, SCROLLBACK_FOOTER = 1;

    private LinearLayout footerContainer;

    // 当前回弹的对象（header或footer）
    private int scrollTarget;

    public interface ScrollAttachListener extends AbsListView.OnScrollListener {
        public void attach(View view);
    }

    public interface RefreshListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /** A screen that follows the pulls on the list (refresh, load more). */
    public interface ListScrollListener extends RefreshListener {
    }

    public ClimbListView(Context context) {
        super(context);
        init(context);
    }

    public ClimbListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClimbListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture whose ACTION_DOWN was not seen here still gets a starting point.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        // While a refresh or load runs, every event is consumed without reaching the ListView, so
        // the list can neither scroll nor be pulled again.
        if (!loading && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float deltaY = ev.getRawY() - lastY;
                    lastY = ev.getRawY();
                    // The header is pulled only at the top, when it is already open or the finger
                    // moves down, and only while the footer is closed, so the two pulls never
                    // overlap.
                    if (getFirstVisiblePosition() == 0
                            && (header.getContentHeight() > 0 || deltaY > 0)
                            && footer.getBottomMargin() <= 0) {
                        // Dividing by 1.8 adds resistance: a 90 px finger move grows the header by
                        // 50 px.
                        moveHeader(deltaY / 1.8f);
                        attachScrollListener();
                    } else if (getLastVisiblePosition() == totalItemCount - 1
                            && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                        moveFooter(-deltaY / 1.8f);
                    }
                    break;
                // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the pull.
                default:
                    if (header.getContentHeight() > 0) {
                        // Example with refreshDistance at 240 px: releasing at 260 px starts a
                        // refresh, and resetHeader then shrinks the header to 240 px. Releasing at
                        // 200 px starts nothing, and the header closes to 0.
                        if (pullRefreshEnabled && header.getContentHeight() > refreshDistance) {
                            refreshing = true;
                            header.setState(2);
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                        }
                        resetHeader();
                    } else if (getLastVisiblePosition() == totalItemCount - 1) {
                        // A footer margin over 50 px on release starts a load; otherwise the
                        // footer goes back to state 3.
                        if (loadMoreEnabled && footer.getBottomMargin() > 50) {
                            startLoadMore();
                        } else {
                            footer.setState(3);
                        }
                        resetFooter();
                    }
                    lastY = -1;
                    break;
            }
            // Exceptions from the base ListView handling are swallowed, and the event is still
            // reported as consumed.
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {

            }
        }
        return true;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, with the first adapter, as a row that cannot be selected.
        // It is added after the footerContainer from init, so it sits below any footer children.
        if (footerAdded == false) {
            footerAdded = true;
            addFooterView(footer, null, false);
            if (!loadMoreEnabled) {
                footer.collapse();
            }
        }
        super.setAdapter(adapter);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Only the RefreshListener part of the given listener is used.
     */
    public void setScrollListener(ListScrollListener listener) {
        setRefreshListener(listener);
    }

    /** Turns both pulls, refresh and load more, on or off. */
    public void setPullEnabled(boolean enable) {
        setPullRefreshEnabled(enable);
        setLoadMoreEnabled(enable);
    }

    /**
     * Turning this off only hides the header. The header can still be pulled, but with the flag
     * off no refresh starts on release.
     */
    public void setPullRefreshEnabled(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            header.setVisibility(View.INVISIBLE);
        } else {
            header.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyViewVisibility(int visibility){
        if(emptyHeader != null){
            View view = emptyHeader.findViewById(io.rong.imkit.R.id.empty_view);
            view.setVisibility(visibility);
        }
    }
    
    /**
     * Expanding also sets state 3 at once, the same state the footer returns to after a load.
     */
    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
        if (!loadMoreEnabled) {
            footer.collapse();
        } else {
            footer.expand();
            footer.setState(3);
        }
    }

    public void setFooterText(String message) {
        if (footer != null)
            footer.setMessage(message);

    }

    /**
     * 主动触发刷新
     *
     */
    public void triggerRefresh(boolean smooth) {
        // Does nothing while a refresh or load runs or while pull refresh is off. setSelection(0)
        // scrolls to the top first.
        if (!refreshing && !loading && pullRefreshEnabled) {
            refreshing = true;
            setSelection(0);
            if (smooth) {
                header.setState(2);
                // Opening the header one pixel past refreshDistance lets resetHeader take its
                // refreshing branch, which settles the header at refreshDistance over 200 ms.
                header.onPull(refreshDistance + 1);
                resetHeader();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            } else {
                // Without a listener nothing would call refreshComplete, so the flag is cleared at
                // once.
                refreshing = false;
            }
        }
    }

    /**
     * 完成刷新的调用接口，请在获取完成数据后手动调用
     *
     */
    public void refreshComplete() {
        // With refreshing cleared, resetHeader animates the header fully closed.
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * 完成加载更多的调用接口，请在获取完成数据后手动调用
     */
    public void loadMoreComplete() {
        // The footer margin was already animated back on release, so only the state changes here.
        if (loading) {
            loading = false;
            footer.setState(3);
        }
    }

    public void setHeaderText(String message) {
        if (header != null)
            header.setStateText(message);
    }

    public void setHeaderVisible(boolean display) {
        if (display) {
            header.setLoadingVisibility(View.VISIBLE);
        } else {
            header.setLoadingVisibility(View.GONE);
        }
    }

    /**
     * Header views are added in the constructor, before any adapter is set. The empty header comes
     * first, so the pull header sits below it. Its empty_view starts hidden, since 8 is View.GONE.
     */
    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);

        // init header view
        emptyHeader = (RelativeLayout)LayoutInflater.from(getContext()).inflate(io.rong.imkit.R.layout.empty_header_relative,null);
        addHeaderView(emptyHeader);
        setEmptyViewVisibility(8);
        header = new XListViewHeader(context);
        addHeaderView(header);

        // init footer view
        footerContainer = new LinearLayout(context);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        // Inside a ListView subclass, LayoutParams means AbsListView.LayoutParams, the type a list
        // footer needs.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        footerContainer.setLayoutParams(lp);
        addFooterView(footerContainer);

        // The footer is only created here; setAdapter adds it to the list.
        footer = new XListViewFooter(context);

        refreshDistance = ConvertUtils.dip2px(context, 80);

    }

    /**
     * Puts a view into footerContainer; with null params the view fills the container in both
     * directions. Returns false only for a null child.
     */
    public boolean addFooterChild(View child, LayoutParams lp) {
        if (child == null)
            return false;
        ViewGroup.LayoutParams params = lp;
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        footerContainer.addView(child, params);
        return true;
    }

    /**
     * Stores the caller's listener rather than replacing this view as the list's listener, because
     * onScroll must keep updating totalItemCount.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    // 重置header的高度
    private void resetHeader() {
        int height = header.getContentHeight();
        if (height == 0 || (this.refreshing && height <= refreshDistance)) // 不可见，或刷新中且未超过正常高度
            return;
        if (this.refreshing && height > refreshDistance) {// 进行中，并且超过正常高度
            scrollTarget = SCROLLBACK_HEADER;
            // Example: height 300 with refreshDistance 240 scrolls from 300 by -60 and ends at 240
            // after 200 ms.
            scroller.startScroll(0, height, 0, refreshDistance - height, 200);
            invalidate();
        } else {// 需要重置的情况.
            scrollTarget = SCROLLBACK_HEADER;
            scroller.startScroll(0, height, 0, -height, 200);
            invalidate();
        }
    }

    private void moveHeader(float deltaY) {
        // The delta is added to the current height, so each move event grows or shrinks the header
        // step by step.
        int newHeight = (int) deltaY + header.getContentHeight();
        header.onPull(newHeight);
        // States change only while a refresh could still start: 1 above refreshDistance, 0 at or
        // below it.
        if (pullRefreshEnabled && !refreshing) {
            if (header.getContentHeight() > refreshDistance) {
                header.setState(1);
            } else {
                header.setState(0);
            }
        }
        setSelection(0); // scroll to top each time
    }

    private void resetFooter() {
        int bottomMargin = footer.getBottomMargin();
        // Animates the margin from its current value down to 0; a margin at 0 or below is left
        // alone.
        if (bottomMargin > 0) {
            scrollTarget = SCROLLBACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 200);
            invalidate();
        }
    }

    private void moveFooter(float deltaY) {
        int newHeight = (int) deltaY + footer.getBottomMargin();

        // These thresholds match the release check in onTouchEvent: above 50 px gives state 1,
        // above 0 gives state 0, and anything else gives state 3.
        if (loadMoreEnabled && !loading) {
            if (newHeight > 50) {
                footer.setState(1);
            } else if (newHeight > 0) {
                footer.setState(0);
            } else {
                footer.setState(3);
            }
        }
        footer.setBottomMargin(newHeight);
    }

    private void startLoadMore() {
        // loading is set before onLoadMore, so a listener that calls loadMoreComplete right away
        // still clears it.
        loading = true;
        footer.setState(2);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current Y to the header height or the footer margin.
        // postInvalidate then asks for the next frame until the scroll ends.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == SCROLLBACK_HEADER) {
                header.onPull(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            attachScrollListener();
        }

        super.computeScroll();
    }

    /**
     * Only listeners that implement ScrollAttachListener hear about header moves and animation
     * frames.
     */
    private void attachScrollListener() {
        if (scrollListener instanceof ScrollAttachListener) {
            ((ScrollAttachListener) scrollListener).attach(this);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Stored for the last-row checks in onTouchEvent.
        this.totalItemCount = totalItemCount;
        // send to user's listener
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

    }
}
