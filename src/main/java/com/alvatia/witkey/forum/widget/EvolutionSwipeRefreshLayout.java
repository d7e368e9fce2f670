/*
 * Makes a pull-to-refresh container leave horizontal drags to its children and use an assigned
 * list to decide when a pull-down may start a refresh. onInterceptTouchEvent stores the raw down
 * point, then on each move drops interception once horizontal travel dominates and reaches the
 * touch slop. canChildScrollUp reports true while that list is scrolled away from its top and
 * otherwise defers to the base class. The list check only applies after setHandleView has been
 * called.
 */
package com.alvatia.witkey.forum.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

public class EvolutionSwipeRefreshLayout extends SwipeRefreshLayout {

    private ListView listView = null;
    private GridView gridView = null;
    private AbsListView absListView = null;

    private float x = 0;
    private float y = 0;
    /**
     * Scaled touch slop in pixels, set in both constructors; a horizontal drag must reach this
     * before interception is dropped.
     */
    private int touchOffset = 0;

    public EvolutionSwipeRefreshLayout(Context context) {
        super(context);

        touchOffset = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public EvolutionSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchOffset = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The base class still sees every event first, so its own gesture tracking stays intact
        // even when its answer is overridden below.
        boolean flag = super.onInterceptTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getRawX();
                y = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float xScape = event.getRawX() - x;
                float yScape = event.getRawY() - y;

                // With a slop of 8, dx=12 and dy=5 gives false and the child keeps the drag; dx=6
                // leaves the base decision unchanged.
                if (Math.abs(xScape) >= Math.abs(yScape) && Math.abs(xScape) >= touchOffset) {
                    flag = false;
                }
                break;

            default:
                break;
        }
        return flag;
    }

    public void setHandleView(AbsListView absListView) {
        this.absListView = absListView;
    }

    @Override
    public boolean canChildScrollUp() {

        // The list counts as scrolled when its first visible row isn't 0 or the first child's top
        // is above 0. With no adapter or no children, the base result is used.
        return absListView != null && absListView.getAdapter() != null
                && absListView.getChildCount() > 0
                && (absListView.getFirstVisiblePosition() != 0
                || absListView.getChildAt(0).getTop() < 0) ? true
                : super.canChildScrollUp();
    }


}
