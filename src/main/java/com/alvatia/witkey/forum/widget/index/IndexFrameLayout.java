/*
 * Scrolls a column of content and pins a chosen section under a hold line. setHoldLine names a
 * hold view, whose bottom in the Activity gives holdLine, and a layout whose offset inside root
 * gives triggerPoint. Once scrollY reaches triggerPoint − holdLine the view is pinned, and
 * onScrollChanged keeps snapping back to that offset. A descendant implementing
 * IContainerListener, found under that layout, reports whether its current page is at its top: the
 * touch handlers use that to release the pin on a pull-down, and otherwise leave drags to the
 * inner page. Call setHoldLine before the view draws or receives touches, because onDraw and the
 * touch handlers read containerListener, which only setHoldLine assigns.
 */
package com.alvatia.witkey.forum.widget.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 吸顶滚动容器：滚动到指定视图时将其固定在悬挂线下方
 */
public class IndexFrameLayout extends ScrollView {

    /**
     * Bit flags: COVER is APPEND | PUSH, so 1 | 2 = 3.
     */
    public static final int HOLDTYPE_APPEND = 1;
    public static final int HOLDTYPE_PUSH = 1 << 1;
    public static final int HOLDTYPE_COVER = 1 << 1 | 1;
    public static final float TOUCHSLOP_OFFSET = 1.2f;
    /**
     * Static and shared by all instances; each init overwrites it with the scaled touch slop of
     * its context.
     */
    public static int TOUCHSLOP = 5;
    private static final int SLIDE_UP = 1;
    private static final int SLIDE_DOWN = -1;
    private IContainerListener containerListener = null;
    private ICallback cb = null;
    private ViewGroup root = null;
    /**
     * Pixel bottom of the hold view; 0 means not yet computed.
     */
    private int holdLine = 0;
    private int holdType = 0;
    private int layoutRid = -1;
    /**
     * Offset of the layoutRid view inside root; −1 means not yet computed.
     */
    private int triggerPoint = -1;
    private boolean isTouching = false;
    private int fixedPosition = 0;
    private boolean allowComputeTouchSlop = false;
    private boolean isTouchOnHoldBelow = false;
    private boolean forceCeil = false;
    private float lastY = 0;
    private float lastX = 0;
    private boolean isInterceptOnTouchDown = false;
    /**
     * Pager window Y seen at the last draw; a change triggers a full recompute in onDraw.
     */
    private int lastObtainViewPagerCoordinateYInWindow = 0;
    private boolean lock = false;
    private int holdViewRid = 0;
    private View layoutRidView = null;
    private boolean isCeiling = false;
    private boolean isItemAllowScroll = true;

    public IndexFrameLayout(Context context) {
        super(context);
        init();
    }

    public IndexFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IndexFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fits system windows on API 19 and below, and doesn't above.
        if (Build.VERSION.SDK_INT <= 19) {
            setFitsSystemWindows(true);
        } else {
            setFitsSystemWindows(false);
        }
    }

    private void init() {
        TOUCHSLOP = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        root = new RootLinearLayoutContainer(getContext());
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(fl);
        // root gets an id taken from this view's hash, so getTop4Rid can recognise it while
        // walking up parents.
        root.setId(hashCode());
        addView(root);
    }

    private boolean checkSamsung() {
        return Build.MANUFACTURER.toLowerCase().contains("samsung") || Build.MODEL.toLowerCase().contains("samsung");
    }

    public void setCallback(ICallback cb) {
        this.cb = cb;
    }

    /**
     * Asks the inner list to go to its top, then after 50ms releases the pin only if the page
     * reports being at its top. If the view is still pinned, onScrollChanged snaps the smooth
     * scroll back to the pin offset.
     */
    public void goTop4Refresh() {
        if (containerListener != null) {
            containerListener.forceGoTop4CurrentListview();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (containerListener.isViewPagerCurrentItemOnTop()) {
                    isCeiling = false;
                }
                smoothScrollTo(0, 0);
            }
        }, 50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        // An IllegalArgumentException from base handling or from these calls is swallowed, and the
        // flag computed so far is returned.
        try {
            flag = super.onInterceptTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    lastX = ev.getX();
                    // The down point is below the current page's top on screen. If the view is
                    // pinned and that page isn't at its top, onTouchEvent is told to decline this
                    // gesture.
                    if (getLayoutRidOnScreenY() < ev.getRawY()) {
                        allowComputeTouchSlop = false;
                        isTouchOnHoldBelow = true;

                        if (isCeiling() && containerListener.isViewPagerCurrentItemOnTop() == false) {
                            isInterceptOnTouchDown = true;
                        }
                    } else {
                        // The touch is above the page. While pinned with the page not at its top,
                        // forceCeil keeps onScrollChanged snapping to the pin offset until
                        // ACTION_UP.
                        if (isCeiling() && containerListener.obtainViewPagerCurrentItemCoordinateYOnScreen() >= ev.getRawY()
                                && containerListener.isViewPagerCurrentItemOnTop() == false) {
                            forceCeil = true;
                        }
                        isTouchOnHoldBelow = false;
                        allowComputeTouchSlop = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    forceCeil = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    //是否触摸区域在控件下方
                    if (isCeiling() && isTouchOnHoldBelow == true) {
                        if (isTouchOnHoldBelow) {
                            //当前子视图是否在顶部
                            if (containerListener.isViewPagerCurrentItemOnTop() == true) {
                                if (isPullDown(ev.getX(), ev.getY())) {
                                    if (Math.abs(lastY - ev.getY()) >= TOUCHSLOP) {
                                        flag = true;
                                        isCeiling = false;
                                        scrollTo(0, getHoldViewPosition() - getHoldLinePx());
                                    } else {
                                        flag = true;
                                    }
                                } else {
                                    flag = false;
                                }
                            } else {
                                flag = false;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (IllegalArgumentException e) {

        }
        return flag;
    }

    /**
     * Returns SLIDE_UP whenever vertical travel from the down point is at least the horizontal
     * travel, and 0 otherwise; it never returns SLIDE_DOWN. For example, dx=3 and dy=10 gives
     * SLIDE_UP.
     */
    private int computeDirection(float newX, float newY) {
        float x = Math.abs(lastX - newX);
        float y = Math.abs(lastY - newY);

        return x > y ? 0 : SLIDE_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        try {
            flag = super.onTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false for the down event means this view doesn't receive the rest
                    // of the gesture.
                    if (isInterceptOnTouchDown == true) {
                        flag = false;
                        isInterceptOnTouchDown = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isTouching = false;
                    // Re-evaluates the pin from the final scrollY and clears the per-gesture
                    // flags.
                    checkCeiling(getScrollY());
                    forceCeil = false;
                    isInterceptOnTouchDown = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging while pinned with the page at its top releases the pin at its exact
                    // offset, so the outer view scrolls on from there.
                    if (isCeiling() && containerListener.isViewPagerCurrentItemOnTop()) {
                        isCeiling = false;
                        scrollTo(0, getHoldViewPosition() - getHoldLinePx());
                    }
                    break;

                default:
                    break;
            }
        } catch (IllegalArgumentException e) {

        }
        return flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If the pager moved within the window, both positions are reset and recomputed; otherwise
        // computeTops fills in only the values still missing.
        if (lastObtainViewPagerCoordinateYInWindow != containerListener.obtainViewPagerCoordinateYInWindow()) {
            reComputeTops();
            lastObtainViewPagerCoordinateYInWindow = containerListener.obtainViewPagerCoordinateYInWindow();
        } else {
            computeTops();
        }
    }

    /**
     * 监听Y轴位置
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        int y = t;
        int oldY = oldt;
        // When not pinned, the new scrollY decides pinning. When pinned or forced, the view
        // scrolls back to the pin offset and the base class receives that offset as both new and
        // old value. For example, with triggerPoint 800 and holdLine 200, a scroll to 650 snaps to
        // 600. cb still receives the original t.
        if (isCeiling == false && forceCeil == false) {
            checkCeiling(t);
        } else {
            y = getHoldViewPosition() - getHoldLinePx();
            oldY = y;
            scrollTo(0, getHoldViewPosition() - getHoldLinePx());
        }
        if (cb != null) {
            cb.onScrolling(l, t);
        }
        super.onScrollChanged(l, y, oldl, oldY);
    }

    /**
     * 子视图获取焦点时不自动滚动
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }


    /**
     * 当前滑动方向是否下滑
     */
    private boolean isPullDown(float newX, float newY) {
        boolean flag = false;
        // A negative lastY − newY means the finger moved down since the down event.
        if (lastY - newY < 0) {
            switch (computeDirection(newX, newY)) {
                case SLIDE_UP:
                    flag = true;
                    break;
                default:
                    break;
            }
        }
        return flag;
    }

    /**
     * 设置吸顶基准视图
     */
    public void setHoldLine(int holdViewRid, int holdType, int layoutRid) {
        // findViewById(layoutRid) must find a ViewGroup inside this view. Positions are computed
        // in a post because layout hasn't happened yet.
        this.holdViewRid = holdViewRid;
        this.holdType = holdType;
        this.layoutRid = layoutRid;
        obtainContainerListener((ViewGroup) findViewById(layoutRid));

        post(new Runnable() {
            @Override
            public void run() {
                reComputeTops();
            }
        });
    }

    /**
     * Content has to go into root, because getTop4Rid stops walking at root.
     */
    public void add2Container(View view) {
        root.addView(view);
    }

    /**
     * 获取悬挂线像素位置
     */
    public int getHoldLinePx() {
        return holdLine;
    }

    /**
     * 获取悬挂点对于当前层级视图在手机出事位置的Y坐标
     */
    public int getHoldViewPosition() {
        return triggerPoint;
    }


    private int getLayoutRidOnScreenY() {
        int y = 0;
        if (containerListener != null) {
            y = containerListener.obtainViewPagerCurrentItemCoordinateYOnScreen();
        } else {
            int[] point = new int[2];
            layoutRidView.getLocationOnScreen(point);
            y = point[1];
        }
        return y;
    }

    /**
     * 递归查找实现IContainerListener的子视图
     *
     * @param v
     */
    private void obtainContainerListener(final ViewGroup v) {
        // Depth-first search: a child's subtree is searched before the child itself is tested. The
        // break only stops the siblings at the level where the matching view is itself a child, so
        // a later match elsewhere overwrites an earlier one. If nothing matches, the previous
        // listener stays.
        for (int i = 0; i < v.getChildCount(); i++) {
            View temp = v.getChildAt(i);
            if (temp instanceof ViewGroup) {
                obtainContainerListener((ViewGroup) v.getChildAt(i));
            }
            if (temp instanceof IContainerListener) {
                containerListener = (IContainerListener) temp;
                break;
            }
        }
    }

    private void computeTops() {
        // Requires an Activity context. If the hold view hasn't been laid out, top + height can
        // still be 0, and it is retried on the next draw.
        if (holdLine == 0 && holdViewRid != 0) {
            View v = ((Activity) getContext()).findViewById(holdViewRid);
            if (v != null) {
                holdLine = v.getTop() + v.getHeight();
            }
        }
        if (triggerPoint == -1) {
            layoutRidView = findViewById(layoutRid);
            triggerPoint = getTop4Rid(layoutRidView, 0);
        }
    }

    public void reComputeTops() {
        holdLine = 0;
        triggerPoint = -1;
        computeTops();
    }

    /**
     * 递归获取视图相对根容器的Y坐标
     */
    private int getTop4Rid(View v, int top) {
        ViewParent vp = v.getParent();
        // Adds up each view's top until the parent is root. For example, a view at top 40 inside a
        // container at top 300 in root gives 340. v must lie inside root.
        return ((View) vp).getId() == root.getId() ? v.getTop() + top : getTop4Rid((View) vp, v.getTop() + top);
    }

    /**
     * 触发吸顶
     */
    private void checkCeiling(int y) {
        // Pins when scrollY reaches triggerPoint − holdLine, e.g. 800 − 200 = 600 or more.
        if (getHoldViewPosition() - getHoldLinePx() <= y) {
            isCeiling = true;
        } else {
            isCeiling = false;
        }
    }

    /**
     * 触发吸顶
     */
    private void checkCeiling2(int y) {
        // Applies the same threshold test as checkCeiling.
        if (getHoldViewPosition() - getHoldLinePx() <= y) {
            isCeiling = true;
        } else {
            isCeiling = false;
        }
    }

    protected void setItemAllowScroll(boolean enable) {
        isItemAllowScroll = enable;
    }

    /**
     * 是否已吸顶
     */
    public boolean isCeiling() {
        return isCeiling;
    }

    /**
     * Receives the requested scroll position before any snap back to the pin offset.
     */
    public interface ICallback {
        void onScrolling(int scrollX, int scrollY);
    }

    /**
     * 内部类--容器传递接口化
     */
    @SuppressWarnings("unused")
    interface IContainerListener {
        //获取容器视图坐标
        int obtainViewPagerCoordinateYInWindow();

        //获取容器视图在屏幕上的坐标
        int obtainViewPagerCoordinateYOnScreen();

        //获取当前层容器视图坐标
        int obtainViewPagerCurrentItemCoordinateYOnScreen();

        //适配
        void onAdjustSize();

        /**
         * Called by goTop4Refresh before its delayed check of whether the page is at its top.
         */
        void forceGoTop4CurrentListview();

        //当前层容器视图是否在顶部
        boolean isViewPagerCurrentItemOnTop();
    }
}
