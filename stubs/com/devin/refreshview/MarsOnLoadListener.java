// Stand-in for devin refreshview (com.devin:mars-refresh) MarsOnLoadListener: refresh and load-more callbacks.
package com.devin.refreshview;

public interface MarsOnLoadListener {

    void onRefresh();

    void onLoadMore();
}
