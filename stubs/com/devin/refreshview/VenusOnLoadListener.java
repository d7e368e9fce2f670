// Stand-in for devin refreshview VenusOnLoadListener: refresh / load-more callbacks with the page the view keeps.
package com.devin.refreshview;

public interface VenusOnLoadListener {

    /** A refresh, with the first page. */
    void onRefresh(int indexPage);

    /** A load of the next page. */
    void onLoadMore(int page);
}
