/*
 * Forwards both pull gestures of the list, refresh and load-more, to the activity's methods of the
 * same name, so all list handling stays in the activity.
 */
package com.alvatia.app.grab;

import com.alvatia.widget.ScrollWatcher;

/**
 * Pulls on the bid order detail list: refresh reloads the order.
 */
class GrabOrderScrollListener implements ScrollWatcher.ListPullListener {
	private final GrabOrderDetailActivity activity;

	GrabOrderScrollListener(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.onRefresh();
	}

	@Override
	public void onLoadMore() {
		activity.onLoadMore();
	}
}
