/*
 * Horizontal scroller that decides for each gesture whether it or its ancestors own the touch. On
 * press it blocks parent interception; during a move it hands the gesture back to parents when
 * vertical travel exceeds horizontal; on release or cancel it restores them. When the public flag
 * is set, it also disables the nearest swipe refresh ancestor for the length of the gesture.
 */
package com.alvatia.witkey.plaza.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.renratia.client.base.utils.LogUtils;

/**
 * 横向的滑动，防止与下拉刷新冲突
 */
public class PlazaHorizontalScrollView extends HorizontalScrollView {

    public static final String TAG = "Horiz";

    /**
     * 如果父控件是{@link SwipeRefreshLayout }那么设置 {@link SwipeRefreshLayout#setEnabled(boolean)}
     */
    public boolean isAutoSetSwipeRecyclerViewEnable = false;
    /**
     * Depth counter for the ancestor search, reset to 1 before each search because the search
     * increments it.
     */
    private int count;
    /**
     * Raw screen coordinates of the press, used to measure travel on each move.
     */
    private int downX, downY;

    public PlazaHorizontalScrollView(Context context) {
        super(context);
    }

    public PlazaHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlazaHorizontalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d(TAG, "ACTION_DOWN");
                count = 1;
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                // Asking at press time keeps parents from taking the first move events before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                setSwipeRecyclerView(getParent(), false);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);
                // Ties go to this view: moving 30 px sideways and 10 px down keeps the scroll
                // here, while 10 px sideways and 30 px down lets a parent take over.
                if (disX >= disY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.d(TAG, "ACTION_UP");
                count = 1;
                setSwipeRecyclerView(getParent(), true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param vp           parent view
     * @param isSwipEnable is swipe refresh is enable
     */
    private void setSwipeRecyclerView(ViewParent vp, boolean isSwipEnable) {
        // Checks the given parent, then climbs one level per call while count is at most 5, so at
        // most six ancestors are examined before the search stops.
        if (isAutoSetSwipeRecyclerViewEnable) {
            if (vp instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) vp).setEnabled(isSwipEnable);
            } else if (count <= 5) {//向父类继续寻找
                ++count;
                setSwipeRecyclerView(vp.getParent(), isSwipEnable);
            }
        }
    }
}
