/*
 * A HorizontalScrollView that keeps horizontal drags from its parent and, when
 * isAutoSetSwipeRecyclerViewEnable is on, disables the nearest enclosing SwipeRefreshLayout while
 * a touch is in progress. On down it records the raw start point, bars parent interception and
 * starts the ancestor search. Each move gives control back to the parent when vertical travel
 * exceeds horizontal travel. Up or cancel re-enables the refresh layout with the same search.
 */
package com.renratia.client.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.renratia.client.base.utils.LogUtils;

public class ZworkHorizontalScrollView extends HorizontalScrollView {
    public static final String TAG = "Horiz";

    /**
     * 是否自动设置下拉刷新组件开关
     */
    public boolean isAutoSetSwipeRecyclerViewEnable = false;

    private int downX;
    private int downY;

    public ZworkHorizontalScrollView(Context context) {
        super(context);
    }

    public ZworkHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZworkHorizontalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Depth counter for the ancestor search in setSwipeRecyclerView; it is reset to 1 before each
     * search starts.
     */
    private int count;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d(TAG, "ACTION_DOWN");
                count = 1;
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                // The refresh layout is disabled for the whole gesture so a horizontal drag cannot
                // start a pull-to-refresh.
                setSwipeRecyclerView(getParent(), false);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                // 判断上下滑动还是左右滑动
                // 左右滑动
                int dealtX = Math.abs(moveX - downX);
                int dealtY = Math.abs(moveY - downY);
                // Ties count as horizontal, so only clearly vertical travel releases the parent.
                if (dealtX >= dealtY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 上下滑动交给父布局处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.d(TAG, "ACTION_UP");
                count = 1;
                // Up and cancel both restore the refresh layout, so an interrupted gesture does
                // not leave it disabled.
                setSwipeRecyclerView(getParent(), true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Searches upward from vp for a SwipeRefreshLayout and sets its enabled state. The whole
     * search is skipped when the flag is off.
     */
    private void setSwipeRecyclerView(ViewParent vp, boolean enable){
        if (isAutoSetSwipeRecyclerViewEnable) {
            if (vp instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) vp).setEnabled(enable);
            } else {
                // count runs from 1 to 6, so at most six ancestors, the direct parent included,
                // are checked; a refresh layout higher up is left untouched.
                if (count <= 5) {
                    count ++;
                    setSwipeRecyclerView(vp.getParent(), enable);
                }
            }
        }
    }
}
