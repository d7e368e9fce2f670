/*
 * Callback for salon list data changes, carrying the hot and history list counts.
 */
package com.alvatia.witkey.forum.fragment.salon;

public interface ISalonListDataChangeListener {

    public void onLoadMore(int hotListCount, int historyListCount,int type);

    public void onRefreshData(int hotListCount, int historyListCount);
}
