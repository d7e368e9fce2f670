/*
 * A ListView that asks for further pages as the user scrolls, and shares vertical drags with an
 * enclosing IndexFrameLayout. The list is its own scroll listener. When the last row is visible,
 * the rows overflow the list and isPaging advances nextPageNo, showFootView adds a loading footer
 * and calls the IAppendItemListener with the adapter and that page number. The DataSetObserver
 * registered in setAdapter removes the footer on any data change, so the caller's notify after
 * appending ends the loading state; overAppend stops paging until reset runs again. Through
 * ViewPagerListener the list tells IndexViewPager whether it is at its top, scrolls back to the
 * top, and hands over its last drag direction.
 */
package com.alvatia.witkey.forum.widget.index;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IndexListView extends ListView implements IndexViewPager.ViewPagerListener, AbsListView.OnScrollListener {
    /*
     * setAdapter时的数据数量。 外部监听请通过adapter.registerDataSetObserver (DataSetObserver) 注册
     */
    private int                 lastCount       = 0;
    /*
     * 页面布局对象
     */
    private IndexFrameLayout    indexView       = null;
    /*
     * 底部结束项View
     */
    private View                showView        = null;
    /**
     * Touch position recorded on ACTION_DOWN; isPullDown and computeDirection measure each move
     * against this point, not against the previous move.
     */
    private float               lastY           = 0;
    private float               lastX           = 0;
    private boolean             isTransferTouchEvent = false;
    /*
     * ListView数据源观察者
     */
    private DataSetObserver     innerObserver   = new DataSetObserver() {
                                                    @Override
                                                    public void onChanged() {
                                                        // Any data change, including the rows the append
                                                        // listener adds, removes the loading footer, so the
                                                        // next scroll to the bottom can request the
                                                        // following page.
                                                        showFootView(false);
                                                    }

                                                    @Override
                                                    public void onInvalidated() {
                                                        int i = 0;
                                                        i += i;
                                                    }
                                                };
    /**
     * Rows per page; it stays -1 until reset is called, and isPaging refuses to page while it is 0
     * or less.
     */
    private int                 pageItemcount   = -1;
    private int                 startPageNo     = 0;
    /**
     * Page number handed to onAppending; reset sets it to startPageNo and isPaging advances it.
     */
    private int                 nextPageNo      = 0;

    // 追加开关
    private boolean             appendEnable    = false;
    /**
     * When false, paging continues only while the item count is an exact multiple of
     * pageItemcount, so a partial last page ends appending.
     */
    private boolean             remainderPaginEnable = true;
    /**
     * Set by the first page break; from then on isPaging also checks whether the data fell back to
     * a partial first page.
     */
    private boolean             pageTurning     = false;

    /*
     * 外部用户的ListView监听，用于剔除内部变动的底部项
     */
    private OnItemClickListener listener        = null;
    private int                 width           = 0;
    /*
     * ListView高度调整标记
     */
    private boolean             isAdjustSize    = false;
    /*
     * ListView追加项事件侦听器
     */
    public interface IAppendItemListener {
        void onAppending(ListAdapter adapter, int pageNo);
    }

    private boolean rootCeiled = false;
    private boolean isTopOnTouchDown = false;

    private boolean isTakeoverTouchEvent = false;

    private boolean isSet = false;
    /**
     * Last drag direction from computeDirection (0 horizontal, 1 vertical), or -1 once onDirection
     * has consumed it.
     */
    private int             direction  = -1;

    public IndexListView(Context context) {
        super(context);
        init();
    }

    public IndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IndexListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        init();
    }

    // view重用时重置下
    public void reset(int pageItemcount, int startPageNo) {
        reset(pageItemcount, startPageNo, true);
    }

    /**
     * Starts paging anew. appendEnable starts false, so no page is requested before the first
     * reset call or after overAppend until reset runs again.
     */
    public void reset(int pageItemcount, int startPageNo, boolean remainderPaginEnable) {
        this.pageItemcount = pageItemcount;
        this.startPageNo = startPageNo;
        this.remainderPaginEnable = remainderPaginEnable;
        this.nextPageNo = startPageNo;
        this.appendEnable = true;
    }

    /**
     * 停止追加
     */
    public void overAppend() {
        this.appendEnable = false;// 用户全权控制
        showFootView(false);
    }

    // 分页断点
    private boolean isPaging() {
        boolean pagin = false;

        // 回到开头的处理
        if (pageTurning) {
            double temp = getNextPage();
            if ((int) temp == startPageNo && temp != (int) temp) {// 回到第一页，还有多
                                                                  // 页情况
                appendEnable = true;// 用户全权控制
                nextPageNo = startPageNo;
            }
        }

        if (null != footView && appendEnable) {// 允许超页
            if (pageItemcount > 0 && nextPageNo >= 0 && getAdapter() != null) {// 分页尺寸有效
                // The list must have rows on screen and at least as many items as visible rows, so
                // the first page has filled the view.
                if (getChildCount() > 0) {
                    int maxcount = getChildCount();
                    if (getAdapter().getCount() >= maxcount) {// ListView数量大于等于ListView可视项数
                                                              // （创建默认分页符的基础）
                        double temp = getNextPage();
                        // With pageItemcount 20: 40 items give 2.0, and a nextPageNo of 1 jumps to
                        // 3; another call with the count still 40 and nextPageNo 3 only steps to
                        // 4. 45 items give 2.25, which pages only when remainderPaginEnable is
                        // true.
                        if (temp == (int) temp || remainderPaginEnable) {// 均分
                            if ((int) temp + 1 <= nextPageNo) {// 保持步长1追加
                                nextPageNo += 1;
                            }
                            else if ((int) temp + 1 > nextPageNo) {// ListView追加项顺序变更
                                nextPageNo = (int) temp + 1;
                            }
                            pageTurning = true;// 标记追加
                            pagin = true;
                        }
                    }
                }
            }
        }

        return pagin;
    }

    /**
     * Item count divided by page size as a double, so a fractional result marks a partial last
     * page; 0 without an adapter. The count is that of the list's adapter, which includes the
     * footer while one is added.
     */
    private double getNextPage() {
        double temp = 0;
        if (getAdapter() != null) {
            int count = getAdapter().getCount(); // ListView总数量
            temp = (double) count / pageItemcount;
        }

        return temp;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // On KitKat and older, adding the footer before super.setAdapter makes the list wrap the
        // adapter for footers; removing it right after hides it, and showFootView can still add it
        // back later.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            addFooterView(footView);
            super.setAdapter(adapter);
            removeFooterView(footView);
        }
        else {
            super.setAdapter(adapter);
        }

        // 数据源变更通知
        try {
            adapter.unregisterDataSetObserver(innerObserver);
        }
        catch (Exception e) {
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(innerObserver);
            lastCount = adapter.getCount();
        }
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
        // The wrapper is installed even for a null listener; it drops clicks on the loading footer
        // so callers only see data rows.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != listener && view != showView && view != footView) {// 用户不接触“底部加载View”
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * True when the finger is now below where it went down: lastY 100 and y 140 give 100 - 140 =
     * -40, a pull down.
     */
    private boolean isPullDown(float Y) {
        boolean flag = false;
        if (lastY - Y < 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * At the top when no rows are on screen, or when position 0 is the first visible row and its
     * top edge sits exactly at the list's top.
     */
    private boolean isTop() {
        if (getChildCount() == 0 || (getChildAt(0).getTop() == 0 && getFirstVisiblePosition() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * 仅处理父级IndexFrameLayout的事件转移和执行时机
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean isTouch = false;

        try {
            // super runs first so the list scrolls normally; the code below only decides whether
            // ancestors may intercept, and may turn the result to false.
            isTouch = super.onTouchEvent(e);

            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isSet = false;
                lastX = e.getX();
                lastY = e.getY();

                // While the frame reports isCeiling(), a touch that starts at the list's top
                // leaves ancestors free to intercept; one that starts anywhere else is kept by the
                // list.
                if (null != getIndexFrameLayout() && getIndexFrameLayout().isCeiling()) {
                    if (isTop()) {
                        isTopOnTouchDown = true;

                        requestDisallowInterceptTouchEvent(false);

                    }
                    else {
                        requestDisallowInterceptTouchEvent(true);

                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dir = computeDirection(e.getX(), e.getY());
                // Vertical drag: pulling down at the top hands the gesture to the ancestors and
                // reports it unconsumed. Any other vertical drag claims it while the frame is
                // ceiling, once per gesture through isSet.
                switch (dir) {
                case 1:
                    if (isPullDown(e.getY())) {// 下拉 
                        if (isTop()) {

                            requestDisallowInterceptTouchEvent(false);
                            isTouch = false;
                        }
                        else {
                            if (getIndexFrameLayout().isCeiling() && !isSet) {
                                requestDisallowInterceptTouchEvent(true);
                                isSet = true;
                            }
                        }
                    }
                    else {

                        if (getIndexFrameLayout().isCeiling() && !isSet) {
                            requestDisallowInterceptTouchEvent(true);
                            isSet = true;
                        }
                    }
                    break;
                // Horizontal drag: ancestors may intercept, and the event is reported unconsumed.
                default:

                    requestDisallowInterceptTouchEvent(false);
                    isTouch = false;
                    break;
                }
                break;
            // UP, CANCEL and every other action, including multi-touch pointer actions whose codes
            // differ from the plain constants, end the gesture. Interception is allowed again and
            // the per-gesture flags are cleared.
            default:

                requestDisallowInterceptTouchEvent(false);
                isSet = false;
                isTopOnTouchDown = false;
                isTakeoverTouchEvent = false;
                rootCeiled = false;
                break;
            }
        }
        catch (IllegalArgumentException exception) {
        }

        // If super.onTouchEvent threw IllegalArgumentException, the catch leaves the result false.
        return isTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean isInter = false;

        try {
            isInter = super.onInterceptTouchEvent(e);
        }
        catch (IllegalArgumentException exception) {
        }

        return isInter;
    }

    /**
     * 0 水平 1 垂直
     */
    private int computeDirection(float x, float y) {
        int dir = 0;
        float dx = Math.abs(lastX - x);
        float dy = Math.abs(lastY - y);
        if (dx > dy) {
            dir = 0;
            direction = 0;
        }
        else {
            dir = 1;
            direction = 1;
        }

        return dir;
    }

    /**
     * 打开页面下拉许可
     */
    private void setRootContainerAllowPullDown(boolean allowPullDown) {
        if (null == getAdapter() || getAdapter().getCount() <= 0) {
            allowPullDown = true;
        }
        getIndexFrameLayout().setItemAllowScroll(allowPullDown);
    }

    /**
     * Looked up once and cached. The list must sit somewhere below an IndexFrameLayout, since
     * findIndexFrameLayout climbs one parent per call until it reaches one.
     */
    private IndexFrameLayout getIndexFrameLayout() {
        if (null == indexView) {
            indexView = findIndexFrameLayout(this);
        }
        return indexView;
    }

    private IndexFrameLayout findIndexFrameLayout(View child) {
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent instanceof IndexFrameLayout) {
            parent = (IndexFrameLayout) parent;
        }
        else {
            parent = findIndexFrameLayout(parent);
        }

        return (IndexFrameLayout) parent;
    }

    private void init() {
        // Builds the default footer and makes the list its own scroll listener; replacing that
        // listener through setOnScrollListener stops onScroll, and paging with it.
        buildFootView();
        setOnScrollListener(this);
    }

    /*
     * 追加侦听器
     */
    private IAppendItemListener appendItemListener = null;

    public void setAppendItemListener(IAppendItemListener appendItemListener) {
        this.appendItemListener = appendItemListener;
    }

    /*
     * 底部追加View
     */
    private View               footView      = null;
    private int                maxCount       = 0;

    /*
     * 底部追加项
     */
    public void setFootView(View footView) {
        // Replaces the default footer built in init; the new view is used by later showFootView,
        // setAdapter and click filtering.
        this.footView = footView;
    }

    /**
     * Default footer: a 50dp row holding a spinner 70% of the row's height and a small loading
     * text.
     */
    private void buildFootView() {
        if (null == footView) {
            int defHeight = dp2px(50);
            LinearLayout footerContainer = new LinearLayout(getContext());
            AbsListView.LayoutParams ll = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, defHeight);
            footerContainer.setLayoutParams(ll);
            footerContainer.setOrientation(LinearLayout.HORIZONTAL);
            footerContainer.setGravity(Gravity.CENTER);
            footerContainer.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));

            ProgressBar pb = new ProgressBar(getContext());
            LinearLayout.LayoutParams pbll = new LinearLayout.LayoutParams((int) (defHeight * 0.7),
                                                                           (int) (defHeight * 0.7));
            pbll.rightMargin = 10;
            pb.setLayoutParams(pbll);
            footerContainer.addView(pb);

            TextView foot = new TextView(getContext());
            LinearLayout.LayoutParams fll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                          LinearLayout.LayoutParams.WRAP_CONTENT);
            foot.setLayoutParams(fll);
            foot.setText("loading...");
            foot.setTextColor(Color.rgb(0x24, 0x24, 0x24));
            foot.setTextSize(12);
            footerContainer.addView(foot);

            footView = footerContainer;
        }
    }

    /**
     * Sums the measured heights of the rows currently attached, not of the whole adapter; a total
     * above the list's height means the visible rows overflow the view.
     */
    private int getAllChildHeightTotal() {
        int th = 0;
        for (int i = 0; i < getChildCount(); i++) {
            th += getChildAt(i).getMeasuredHeight();
        }
        return th;
    }

    /**
     * Showing adds the footer only when it isn't already the last row and the rows overflow the
     * list, then asks for nextPageNo. appendItemListener must be set, which onScroll checks before
     * calling here. Hiding removes the footer whenever one is set.
     */
    private void showFootView(boolean isShow) {
        if (isShow) {// 显示

            if (!hasFootView()) {

                if (getAllChildHeightTotal() > getMeasuredHeight()) {

                    addFooterView(footView);
                    // After addFooterView the list's adapter is its footer wrapper, so that
                    // wrapper is what the listener receives.
                    appendItemListener.onAppending(getAdapter(), nextPageNo);
                }

            }
        }
        else {// 不必显示
            if (null != footView) {
                removeFooterView(footView);
            }
        }
    }

    private boolean hasEndView() {
        boolean hasEndView = false;
        View temp = getChildAt(getChildCount() - 1);
        if (temp == showView) {
            hasEndView = true;
        }
        return hasEndView;
    }

    /**
     * Checks only the last attached row. With no rows, getChildAt(-1) gives null, so a set footer
     * is not reported.
     */
    private boolean hasFootView() {
        boolean hasEndView = false;
        View temp = getChildAt(getChildCount() - 1);
        if (temp == footView) {
            hasEndView = true;
        }
        return hasEndView;
    }
    
    

    /**
     * True when the adapter's last position is on screen, e.g. 40 items with a last visible
     * position of 39.
     */
    private boolean isLastItem() {
        boolean isLastItem = false;

        if (getChildCount() > 0) {
            if (getAdapter().getCount() == getLastVisiblePosition() + 1) {
                isLastItem = true;
            }
        }

        return isLastItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_FLING:
            break;

        default:
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != appendItemListener) {
            if (!hasFootView()) {
                if (isLastItem() && getAllChildHeightTotal() > getMeasuredHeight() && isPaging()) {
                    showFootView(true);
                }
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 50dp at density 1.5 is 75.5, giving 75; at 2.0 it is 100.5,
     * giving 100.
     */
    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2dp(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Answers IndexViewPager with the same top test that the touch handling uses.
     */
    @Override
    public boolean onTop() {
        return isTop();
    }

    @Override
    public void forceGoTop() {
        setSelection(0);
    }

    /**
     * Returns the last drag direction once and resets it to -1, so a second query without a new
     * move reports no direction.
     */
    @Override
    public int onDirection() {
        int temp = direction;
        direction = -1;

        return temp;
    }
}
