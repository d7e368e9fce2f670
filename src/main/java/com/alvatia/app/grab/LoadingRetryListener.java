/*
 * Shows the loading state before calling the activity's onRetry, so the spinner is visible while
 * the reload runs.
 */
package com.alvatia.app.grab;

import android.view.View;

/**
 * 重新加载 of the bid order detail's loading view.
 */
class LoadingRetryListener implements View.OnClickListener {
	private final GrabOrderDetailActivity activity;

	LoadingRetryListener(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingView.showLoading();
		activity.onRetry();
	}
}
