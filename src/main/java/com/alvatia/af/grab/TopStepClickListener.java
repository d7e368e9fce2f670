/*
 * Click handler that sends a tap on the current step to GrabOrderDetailTop.openDealProcess.
 */
package com.alvatia.af.grab;

import android.view.View;

/**
 * A tap on the current step opens the deal process page.
 */
class TopStepClickListener implements View.OnClickListener {
	private final GrabOrderDetailTop top;

	TopStepClickListener(GrabOrderDetailTop top) {
		this.top = top;
	}

	@Override
	public void onClick(View v) {
		// Everything the page needs comes from the top view's own state.
		top.openDealProcess();
	}
}
