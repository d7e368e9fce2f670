/*
 * Calls the activity's submitBid with the button label and the task's order amount, so the bid is
 * placed at the task's own price.
 */
package com.alvatia.app.grab;

import android.view.View;

/**
 * 立即投标: bids on the task at its price.
 */
class BidButtonClickListener implements View.OnClickListener {
	private final GrabOrderDetailActivity activity;

	BidButtonClickListener(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitBid("「立即投标」", activity.taskInfo.getOrderAmount());
	}
}
