/*
 * Holds no state. Its ListPullListener is a separate type from PullToRefresh's, though it declares
 * the same two methods.
 */
package com.alvatia.widget;

/**
 * What a screen with a pulled list is told: a pull down to refresh, a pull up for more.
 */
public class ScrollWatcher {

    public interface ListPullListener {
        void onRefresh();

        void onLoadMore();
    }
}
