/*
 * Callbacks for a list footer's loading, no-more and error states.
 */
package com.alvatia.witkey.mine.widget;

public interface FooterViewListener {

    void onLoadingMore();

    void onNoMore();

    void onError();

}
