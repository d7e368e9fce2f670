/*
 * A ViewPager that sets its own height from its content. With isOpenSelfAdaption on, onMeasure
 * measures only the page child whose layout params hold currentPosition, stores that height per
 * position in storeHeight, and forces it as an exact height. With it off, the tallest child
 * decides. A page-change listener registered by both constructors keeps currentPosition current
 * and applies a stored height when a page is selected. dispatchTouchEvent decides on each move
 * whether the parent may intercept: mostly vertical drags, and drags past the first or last page,
 * go to the parent.
 */
package com.renratia.client.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SelfAdaptionViewPager extends ViewPager {
    /**
     * 是否开启自适应
     */
    public boolean isOpenSelfAdaption = false;

    /**
     * Measured heights keyed by page position; only non-zero heights of the selected page are
     * stored, and entries are overwritten, never removed.
     */
    private Map<Integer, Integer> storeHeight = new HashMap<>();

    /**
     * Updated only by the page-change listener, so it starts at 0 regardless of the adapter's
     * initial item.
     */
    private int currentPosition = 0;


    public SelfAdaptionViewPager(Context context) {
        super(context);
        // Each constructor registers the listener that keeps currentPosition in step with page
        // selection.
        addOnPageChangeListener(getCurrentPosition());
    }

    public SelfAdaptionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(getCurrentPosition());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        LogUtils.d("----->onMeasure");
        if (isOpenSelfAdaption) {
            // Only the pages near the selected one are kept as children, in no set order, so the
            // selected page's view is the child whose layout params hold its position.
            View child = null;
            for (int i = 0; i < getChildCount() && child == null; i++) {
                if (pagePosition(getChildAt(i)) == currentPosition) {
                    child = getChildAt(i);
                }
            }
            if (child != null) {
                if (child instanceof ListView) {
                    // A ListView's height comes from CommonUtils.getListViewHeight instead of a
                    // measure pass.
                    height = CommonUtils.getListViewHeight((ListView) child);
                } else {
                    // An UNSPECIFIED height lets the page report its full content height rather
                    // than one clipped to the pager's current size.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = child.getMeasuredHeight();
                }
                // A zero height, or no child matching currentPosition, leaves heightMeasureSpec as
                // it came in, so the pager measures normally.
                if (height != 0) {
                    storeHeight.put(currentPosition, height);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            }
        } else {
            // Without adaption every child is measured, decor views included, and the tallest
            // wins: pages of 300 and 500 px give an exact 500 px.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            if (height != 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        // super still runs so ViewPager lays out its pages against the chosen spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** ViewPager.LayoutParams' position field, looked up once rather than on every measure. */
    private static Field positionField;

    /**
     * The page position that ViewPager keeps in a page child's layout params (a package-private
     * field in support library 28), or -1 for a decor view or when it cannot be read.
     */
    private static int pagePosition(View child) {
        ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
        if (lp.isDecor) {
            return -1;
        }
        try {
            if (positionField == null) {
                positionField = ViewPager.LayoutParams.class.getDeclaredField("position");
                positionField.setAccessible(true);
            }
            return positionField.getInt(lp);
        } catch (Exception e) {
            return -1;
        }
    }

    private int downX;
    private int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the deltas are not affected by the pager's
                // own scrolling.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                // On down the parent is barred from intercepting, so the gesture starts with the
                // pager; later moves may hand it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                // 判断上下滑动还是左右滑动
                // 左右滑动
                int dealtX = Math.abs(moveX - downX);
                int dealtY = Math.abs(moveY - downY);
                // Ties count as horizontal: 10 px across and 10 px down keeps the pager in
                // control.
                if (dealtX >= dealtY) {
                    // A rightward drag on the first page has nowhere to scroll, so the parent may
                    // take it.
                    if (currentPosition == 0 && moveX - downX > 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (currentPosition == getAdapter().getCount() - 1 && moveX - downX < 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // 上下滑动交给父布局处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtils.d(">>>>>vp, onTouchEvent");
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtils.d(">>>>>vp, onInterceptTouchEvent: " + super.onInterceptTouchEvent(ev));
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Despite the name, this returns a new listener, not a position; the constructors call it once
     * each to register it.
     */
    public OnPageChangeListener getCurrentPosition() {
        return new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Pages with no stored non-zero height get no layout change here; their height
                // comes from the next onMeasure.
                if (isOpenSelfAdaption && storeHeight.get(position) != null && storeHeight.get(position) != 0) {
                    LogUtils.d("----->position: " + position + ", h: " + storeHeight.get(position));
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // The stored Integer is unboxed into the pixel height, e.g. storeHeight
                    // {2=640} makes selecting page 2 set the height to 640 px.
                    params.height = storeHeight.get(position);
                    setLayoutParams(params);
                    requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

}
