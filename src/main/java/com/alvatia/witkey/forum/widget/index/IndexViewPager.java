/*
 * A ViewPager that caps its height to the space its IndexFrameLayout ancestor leaves below a hold
 * line, and reports the state of its pages to that frame. A call posted after construction, and
 * later any change of the pager's window Y seen in onDraw, makes the frame recompute its
 * positions. The pager then limits its measured height to the frame height minus the hold line and
 * the pager's own offset. When scrolling settles, it searches the current page's views for a
 * ViewPagerListener, such as IndexListView. The IContainerListener methods forward top checks and
 * scroll-to-top requests to that listener, and give the frame the screen and window coordinates of
 * the pager and its current page.
 */
package com.alvatia.witkey.forum.widget.index;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class IndexViewPager extends ViewPager implements IndexFrameLayout.IContainerListener {
    private boolean             scrollEnable = false;
    private IndexFrameLayout indexView  = null;

    interface ViewPagerListener {
        boolean onTop();

        void forceGoTop();

        int onDirection();
    }

    /**
     * Listener found in the current page. A search that finds nothing leaves the previous one in
     * place.
     */
    private ViewPagerListener vpListener    = null;
    private View              currentItemView = null;

    public IndexViewPager(Context context) {
        super(context);
        init();
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private boolean isInited = false;

    private void init() {
        setScrollEnable(false);
        addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first onPageScrolled looks up the listener once; after that, a lookup runs
                // each time scrolling returns to idle (state 0).
                if (!isInited) {
                    obtainListener(null);

                    isInited = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 0) {
                    obtainListener(null);
                }
            }
        });
        // Deferred with post, so the first size adjustment runs on the UI thread after
        // construction has finished.
        post(new Runnable() {
            @Override
            public void run() {
                adjustContainer();
            }
        });
    }

    /**
     * Depth-first search: each child group is searched inside before the child itself is tested. A
     * match only stops the loop of its own group, so a match found later in the walk overwrites an
     * earlier one.
     */
    private void obtainListener(ViewGroup vg) {
        if (null == vg) {
            vg = (ViewGroup) getCurrentItemView();
        }

        if (null != vg) {

            int size = vg.getChildCount();

            for (int i = 0; i < size; i++) {
                if (vg.getChildAt(i) instanceof ViewGroup) {
                    obtainListener((ViewGroup) vg.getChildAt(i));
                }

                if (vg.getChildAt(i) instanceof ViewPagerListener) {
                    vpListener = (ViewPagerListener) vg.getChildAt(i);
                    break;
                }
            }
        }
    }

    private int width = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = widthMeasureSpec;

        // Once adjustSize has run, the height is capped at newHeight with AT_MOST, whatever the
        // parent offered.
        if (isAdjustSize) {

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int newHeight      = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
    }

    private int lastInWindowY  = 0;
    private float   lastX        = 0;
    private float   lastY        = 0;
    private int     currentTop   = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int xy[] = new int[2];
        getLocationInWindow(xy);

        // A change of the pager's window Y, e.g. from 300 to 250, triggers onAdjustSize. The first
        // draw only records the value, because lastInWindowY starts at 0.
        if (lastInWindowY != xy[1] && lastInWindowY != 0) {
            onAdjustSize();
        }

        lastInWindowY = xy[1];
    }

    private boolean isAdjustSize   = false;
    private boolean isReAdjustSize = false;

    public void reAdjustSize() {
        isReAdjustSize = true;
    }

    /**
     * Runs once until adjustContainer clears isAdjustSize. It waits while the frame or the pager
     * has no height, then stores the capped height and requests a layout so onMeasure applies it.
     */
    private void adjustSize() {
        if (!isAdjustSize) {
            newHeight = getRootContainerHeight();

            if (newHeight != 0 && getHeight() != 0) {// 容器和Pager高度为0时不调整

                newHeight = getMaxHeight();

                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.AT_MOST);
                requestLayout();

                isAdjustSize = true;
            }
        }
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean isTouch = false;

        try {
            isTouch = super.onInterceptTouchEvent(e);

            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            default:
                break;
            }

            lastX = e.getX();
        }
        catch (IllegalArgumentException exception) {

        }

        return isTouch;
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
        }
        else {
            dir = 1;
        }

        return dir;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean isTouch = false;

        try {
            isTouch = super.onTouchEvent(e);
        }
        catch (IllegalArgumentException exception) {

        }

        return isTouch;
    }

    /**
     * Frame height minus hold line minus the pager's offset: 1000 - 120 - 300 = 580. If the result
     * goes negative, e.g. with an offset of 1100, the full frame height of 1000 is used. It also
     * stores the offset in currentTop for onAdjustSize.
     */
    private int getMaxHeight() {
        int maxHeight = getRootContainerHeight();

        currentTop = getCurrentViewTop(this, 0);// Pager自身在父级容器中的位置

        maxHeight = maxHeight - getIndexFrameLayout().getHoldLinePx() - currentTop;

        if (maxHeight < 0) {
            maxHeight = getRootContainerHeight();
        }

        return maxHeight;
    }

    /**
     * Adds up getTop() of the pager and its ancestors. The walk stops at a view whose own top
     * equals the frame's hold position, without adding that view's top, or when the parent is not
     * a ViewGroup. When it stops on a matching view and the hold position is 0, the offset becomes
     * that view's screen Y minus the frame's screen Y.
     */
    private int getCurrentViewTop(View v, int top) {
        ViewParent view = v.getParent();
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            if (getIndexFrameLayout().getHoldViewPosition() != v.getTop()) {
                top = getCurrentViewTop(vg, v.getTop() + top);
            }
            else {
                if (getIndexFrameLayout().getHoldViewPosition() == 0) {// 悬停位置为0时按屏幕坐标计算
                    int[] xy = new int[2];
                    getIndexFrameLayout().getLocationOnScreen(xy);

                    int rx = xy[1];

                    v.getLocationOnScreen(xy);
                    int vx = xy[1];

                    top = vx - rx;
                }
            }
        }

        return top;
    }

    private int getRootContainerHeight() {
        return getIndexFrameLayout().getHeight();
    }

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

    /**
     * The frame recomputes first; clearing isAdjustSize then lets adjustSize measure the new space
     * again.
     */
    private void adjustContainer() {
        getIndexFrameLayout().reComputeTops();
        isAdjustSize = false;

        adjustSize();
    }

    /**
     * The current page is the first child whose on-screen horizontal span lies wholly inside the
     * pager's. With the pager at x 0 and width 1080, a page at x 0 and width 1080 fits, and one at
     * x 1080 does not. If none fits, the previous result is returned.
     */
    private View getCurrentItemView() {
        int cxy[] = new int[2];
        getLocationOnScreen(cxy);

        for (int i = 0; i < getChildCount(); i++) {
            int xy[] = new int[2];
            getChildAt(i).getLocationOnScreen(xy);
            if (cxy[0] <= xy[0]) {
                if (cxy[0] + getWidth() >= xy[0] + getChildAt(i).getWidth()) {
                    currentItemView = getChildAt(i);
                    break;
                }
            }

        }

        return currentItemView;
    }

    /*
     * 高度与容器不符时重新调整高度
     */
    @Override
    public void onAdjustSize() {
        // Nothing happens while the parts still add up, e.g. 300 + 120 + 580 = 1000 for a frame
        // 1000 tall; any mismatch reruns the whole adjustment.
        if (getRootContainerHeight() != currentTop + getIndexFrameLayout().getHoldLinePx() + getHeight()) {
            adjustContainer();
        }
    }

    @Override
    public int obtainViewPagerCoordinateYOnScreen() {
        int[] xy = new int[2];
        getLocationOnScreen(xy);

        return xy[1];
    }

    @Override
    public int obtainViewPagerCurrentItemCoordinateYOnScreen() {
        // Stays 0 when no page has been found.
        int y = 0;

        View currentItem = getCurrentItemView();

        int[] xy = new int[2];
        if (null != currentItem) {
            currentItem.getLocationOnScreen(xy);
            y = xy[1];
        }

        return y;
    }

    @Override
    public boolean isViewPagerCurrentItemOnTop() {
        boolean isTop = false;

        // Without a listener, the pager counts as at its top only when it has no pages and no
        // children.
        if (null != vpListener) {
            isTop = vpListener.onTop();
        }
        else {  
            if (getAdapter().getCount() == 0 && getChildCount() == 0) {
                isTop = true;
            }
        }

        return isTop;
    }

    @Override
    public int obtainViewPagerCoordinateYInWindow() {
        int[] xy = new int[2];
        getLocationInWindow(xy);

        return xy[1];
    }

    @Override
    public void forceGoTop4CurrentListview() {
        // Does nothing until a listener has been found.
        if (null != vpListener) {
            vpListener.forceGoTop();
        }
    }
}
