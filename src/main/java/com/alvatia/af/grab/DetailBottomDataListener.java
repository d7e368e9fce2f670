/*
 * Pull listener for the detail list. A refresh reports action 0 with the taskId to the bottom
 * bar's state listener, the same as DefaultActionListener's click.
 */
package com.alvatia.af.grab;

import com.alvatia.widget.ScrollWatcher;

/**
 * A refresh of the detail list asks the hosting screen (action 0) to load the order again.
 */
class DetailBottomDataListener implements ScrollWatcher.ListPullListener {
	private final GrabOrderDetailBottom bottom;

	DetailBottomDataListener(GrabOrderDetailBottom bottom) {
		this.bottom = bottom;
	}

	@Override
	public void onRefresh() {
		// The listener is read at each refresh, so one attached later is still reached.
		if (bottom.stateListener != null) {
			bottom.stateListener.onAction(0, bottom.taskId);
		}
	}

	/**
	 * Load-more gestures trigger no request.
	 */
	@Override
	public void onLoadMore() {
	}
}
