/*
 * Calls a load-more callback once a list or grid stops scrolling with its last item on screen. All
 * the work is in onScrollStateChanged, and onScroll is left empty.
 */
package com.alvatia.widget;

import android.widget.AbsListView;

/**
 * A list/grid scroll listener that asks for the next page (AutoLoadCallBack.execute) when the
 * scrolling stops with the last item in view.
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

    public interface AutoLoadCallBack {
        void execute();
    }

    private final AutoLoadCallBack mCallBack;

    public AutoLoadListener(AutoLoadCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state counts, so one fling triggers execute at most once. The count check
        // keeps an empty list, where count - 1 is -1, from matching.
        if (scrollState == SCROLL_STATE_IDLE && mCallBack != null
                && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            mCallBack.execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
